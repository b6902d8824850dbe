package com._1c.v8.swp;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.codec.IServiceWireCodec;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.MessageType;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * 
 * Формат subwire сообщений.
 * 
 */
public interface IServiceWireFormat
{
	
	/**
	 * Версия protocolFormat'а в виде half-word. Младший byte определяет minor, а старший major протокола.
	 * 
	 * @return short - версия формата.
	 */
	short getVersion();
	
	
	/**
	 * Версия codecFormat'а в виде half-word. Младший byte определяет minor, а старший major кодека.
	 *       
	 * @return short - версия кодека.
	 */
	short getCodecVersion();

	/**
	 * Возвращает resolver ошибок.
	 * 
	 * @return IThrowableResolver - resolver для создания ошибок.
	 */
	IThrowableResolver getThrowableResolver();

	
	
	/**
	 * Создает codec с версией данного формата.
	 * 
	 * @return IServiceWireCodec - созданный codec с требуемой версией.
	 * @throws ServiceWireCodecException - если codec не может быть создан.
	 */
	IServiceWireCodec createCodec() throws ServiceWireCodecException;
	
	
	
	/**
	 * Закодировать в {@code encoder} тип raw-сообщения {@code type}.
	 * 
	 * @param buffer - буфер куда необходимо закодировать сообщение.
	 * @param encoder - кодер для кодирования параметров сообщения.
	 * @param type - тип сообщения.
	 * @throws ServiceWireCodecException - если тип не может быть закодирован.
	 */
	void encodeType(ChannelBuffer buffer, IServiceWireEncoder encoder, MessageType type) throws 
		ServiceWireCodecException;	

	
	
	/**
	 * Декодировать тип raw-сообщения с помощью {@code decoder} и вернуть его.
	 * 
	 * @param buffer - буфер откуда необходимо прочитать сообщение.
	 * @param decoder - декодер для декодирования параметров сообщения.
	 * @return MessageType - тип сообщения.
	 * @throws ServiceWireCodecException - если тип не может быть раздекодирован.
	 */
	MessageType decodeType(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException;
	
	
	
	/**
	 * Закодировать в {@code encoder} raw-сообщение {@code message}.
	 * 
	 * @param buffer - буфер куда необходимо закодировать сообщение.
	 * @param encoder - кодер для кодирования параметров сообщения.
	 * @param message - кодируемое сообщение.
	 * @throws ServiceWireFormatException - если сообщение не может быть закодировано.
	 */
	void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage message) 
		throws ServiceWireFormatException;	

	
	
	/**
	 * Декодировать с помощью {@code decoder} raw-сообщение.
	 * 
	 * @param buffer - буфер откуда необходимо прочитать сообщение.
	 * @param decoder - декодер для декодирования параметров сообщения.
	 * @param type - тип сообщения.
	 * @return IServiceWireMessage - прочитанное сообщение.
	 * @throws ServiceWireFormatException - если сообщение не может быть раздекодировано.
	 */
	IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder, 
			MessageType type) throws ServiceWireFormatException;

}
