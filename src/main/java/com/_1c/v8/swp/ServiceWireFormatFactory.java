package com._1c.v8.swp;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.codec.IServiceWireCodecFactory;
import com._1c.v8.swp.internal.messages.WireFormatV1_0;

/**
 * 
 * Фабрика позволяющая создавать форматы subwire сообщений ({@link IServiceWireFormat})
 * заданной версии протокола и кодека.
 * 
 */
public final class ServiceWireFormatFactory implements IServiceWireFormatFactory {

	private final IServiceWireCodecFactory codecFactory;

	private final IThrowableResolver throwableResolver;

	/**
	 * Создает фабрику форматов сообщений.
	 * 
	 * @param codecFactory - фабрика кодеков используемых для кодирования непримитивных данных в соединении.
	 * @param throwableResolver - разрешитель ошибок.
	 */
	public ServiceWireFormatFactory(IServiceWireCodecFactory codecFactory,
			IThrowableResolver throwableResolver) {
		this.codecFactory = codecFactory;
		this.throwableResolver = throwableResolver;
	}

	@Override
	public short getDefaultVersion() {
		return ProtocolConstants.VERSION_1_0;
	}

	@Override
	public IServiceWireFormat createFormat() {
		// The protocol version is always 1.0 here. The codec version comes from the codec
		// factory's default, not from the caller.
		return new WireFormatV1_0(codecFactory, codecFactory.getDefaultVersion(),
				throwableResolver);
	}

	@Override
	public IServiceWireFormat createFormat(short version, short codecVersion)
			throws ServiceWireFormatException {
		// Only VERSION_1_0 (0x0100) is accepted, and any other protocol version throws.
		// codecVersion is passed on without a check in this method.
		switch (version) {
		case ProtocolConstants.VERSION_1_0:
			return new WireFormatV1_0(codecFactory, codecVersion, throwableResolver);

		default:
			throw new ServiceWireFormatException("Unsupported wire format");
		}
	}

}
