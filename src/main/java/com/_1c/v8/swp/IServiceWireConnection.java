package com._1c.v8.swp;

import com._1c.v8.core.security.ISslContextFactory;
import com._1c.v8.swp.codec.IServiceWireCodec;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.IServiceWireEndpoint;
import com._1c.v8.swp.endpoints.IServiceWireEndpointFormatFactory;
import com._1c.v8.swp.endpoints.IServiceWireEndpointFuture;
import com._1c.v8.swp.endpoints.IServiceWireEndpointMessage;
import com._1c.v8.swp.endpoints.ServiceId;

import java.net.SocketAddress;
import java.util.Map;

import javax.security.auth.callback.CallbackHandler;

/**
 * 
 * Интерфейс subwire соединения.
 * 
 */
public interface IServiceWireConnection
{
	
	/**
	 * Возвращает адрес на котором работает данное соединение.
	 * 
	 * @return SocketAddress - адрес.
	 */
	SocketAddress getAddress();

	/**
	 * Возвращает future операции закрытия соединения.
	 * В случае удачного закрытия соединения {@code IServiceWireFuture.isSuccess()} == true.
	 * 
	 * @return Future позволяющий получить результат операции закрытия соединения.
	 */	
	IServiceWireFuture getCloseFuture();

	
	
	
	/**
	 * Для отправки сообщений через endpoint нужно создать кодек который позволяет кодировать/декодировать непримитивные типы.
	 * 
	 * @return Закодирующий/Раскодирующий объект обеспечивающий возможность обработки объектов (не примитивных типов).
	 * @throws ServiceWireCodecException - если кодек не может быть создан.
	 */
	IServiceWireCodec createCodec() throws ServiceWireCodecException;

	/**
	 * Начинает использование TLS на соединении.
	 * 
	 * Обычная последовательность использования: либо startTls либо authenticate.
	 * 
	 * @param sslContextFactory - фабрика для создания контекста SSL соединения для Netty.
	 * @return Future позволяющий получить результат операции установки TLS.
	 */
	IServiceWireFuture startTls(ISslContextFactory sslContextFactory);

	/**
	 * Метод позволяет начать процесс аутентификации SASL.
	 * 
	 * Обычная последовательность использования: либо startTls либо authenticate.
	 * 
	 * @param saslMethods - поддерживаемые методы SASL.
	 * @param defaultServerName - идентификатор сервера, как он указан в DNS.
	 * @param properties - свойства для use и для callback класса.
	 * @param callbackHandler - обработчик - callback тип для получения данных аутенификации.
	 * @return Future позволяющий получить результат операции аутентификации.
	 */
	IServiceWireFuture authenticate(String[] saslMethods, String defaultServerName, Map<String,?> properties, 
			CallbackHandler callbackHandler);

	/**
	 * Открывает endpoint с указанными установками. 
	 * 
	 * @param serviceId - идентификатор сервиса endpoint.
	 * @param properties - свойства установки endpoint.
	 * @param endpointMessageFormatFactory - фабрика созданий форматировщика сообщений.
	 * @return Future позволяющий получить результат операции открытия endpoint'а.
	 */
	IServiceWireFuture openEndpoint(ServiceId serviceId, Map<String,?> properties,
			IServiceWireEndpointFormatFactory endpointMessageFormatFactory);

	
	
	/**
	 * Закрывает указанный endpoint.
	 * 
	 * @param endpoint - закрываемый endpoint.
	 * @return Future позволяющий получить результат операции закрытия endpoint'а.
	 */
	IServiceWireEndpointFuture closeEndpoint(IServiceWireEndpoint endpoint);


	/**
	 * Отправляет сообщение заданному endpoint'у и возвращает future позволяющий 
	 * получить ответ на данное сообщение.
	 * 
	 * @param endpoint - endpoint.
	 * @param endpointMessage - сообщение.
	 * @return Future позволяющий получить результат операции отправки сообщения {@code endpointMessage} endpoint'у {@code endpoint}.
	 */
	IServiceWireEndpointFuture sendMessage(IServiceWireEndpoint endpoint, IServiceWireEndpointMessage 
			endpointMessage);
	
	
	/**
	 * Отправляет сообщение заданному endpoint'у без ожидания ответа.
	 * 
	 * @param endpoint - endpoint.
	 * @param endpointMessage - сообщение.
	 * @return Future позволяющий получить результат операции отправки сообщения {@code endpointMessage} endpoint'у {@code endpoint}.
	 */
	IServiceWireEndpointFuture sendOneWayMessage(IServiceWireEndpoint endpoint, 
			IServiceWireEndpointMessage endpointMessage);

	
	/**
	 * Закрывает соединение.
	 * 
	 * @return Future позволяющий получить результат операции закрытия соединения.
	 */
	IServiceWireFuture close();

}
