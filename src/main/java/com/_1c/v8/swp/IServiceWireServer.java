package com._1c.v8.swp;

import java.net.SocketAddress;

/**
 * 
 * Интерфейс сервера subwire.
 * 
 *
 */
public interface IServiceWireServer
{
	
	/**
	 * Поднимает сервер на указанном адресе.
	 *          
	 * @param localAddress - адрес на котором будет подниматься сервер.
	 * @return IServiceWireFuture	- для данной операции.
	 */
	IServiceWireFuture bind(SocketAddress localAddress) throws ServiceWireException;
	
	
	/**
	 * Останавливает сервер и освобождает его ресурсы.
	 */
	void shutdown();
}
