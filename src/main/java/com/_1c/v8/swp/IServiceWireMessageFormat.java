package com._1c.v8.swp;

import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * Encodes and decodes a raw message. Unlike IServiceWireFormat.parseMessage, parsing here takes no
 * MessageType argument. Both directions report failure as ServiceWireCodecException, not
 * ServiceWireFormatException.
 */
public interface IServiceWireMessageFormat {


	/**
	 * Закодировать в {@code encoder} raw-сообщение {@code message}.
	 * 
	 * @param buffer - буфер куда необходимо закодировать сообщение.
	 * @param encoder - кодер для кодирования параметров сообщения.
	 * @param message - кодируемое сообщение.
	 * @throws ServiceWireCodecException - если сообщение не может быть закодировано.
	 */
	void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage message) 
		throws ServiceWireCodecException;	
	
		
	/**
	 * Декодировать с помощью {@code decoder} raw-сообщение.
	 * 
	 * @param buffer - буфер откуда необходимо прочитать сообщение.
	 * @param decoder - декодер для декодирования параметров сообщения.
	 * @return IServiceWireMessage - прочитанное сообщение.
	 * @throws ServiceWireCodecException - если сообщение не может быть раздекодировано.
	 */
	IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) 
		throws ServiceWireCodecException;	
}
