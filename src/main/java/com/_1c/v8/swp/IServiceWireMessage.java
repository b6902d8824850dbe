package com._1c.v8.swp;

import com._1c.v8.swp.messages.MessageType;

/**
 * 
 * Базовая часть сообщения (raw-сообщение).
 * 
 *
 */
public interface IServiceWireMessage {
	
	/**
	 * Возвращает тип сообщения.
	 * 
	 * @return MessageType тип сообщения.
	 */
	MessageType getType();
}
