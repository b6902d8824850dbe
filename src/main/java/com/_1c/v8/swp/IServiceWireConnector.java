package com._1c.v8.swp;

import java.net.SocketAddress;

/**
 * 
 * Сервис для открытия соединения на подключении к серверу.
 * 
 */
public interface IServiceWireConnector
{
	
	/**
	 * Производит подключение к указанному адресу. Возвращается future для получения результата
	 * подключения и работы с соединением. 
	 * 
	 * @param address - адрес подключения.
	 * @return Future позволяющий получить результат операции подключения.
	 */
	IServiceWireFuture connect(SocketAddress address);
	

	/**
	 * Освобождает ресурсы коннектора.
	 * @return Future позволяющий получить результат операции освобождения ресурсов.
	 */
	IServiceWireFuture shutdown();

}
