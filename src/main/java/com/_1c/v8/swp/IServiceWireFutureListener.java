package com._1c.v8.swp;

/**
 * 
 * Интерфейс оповещения о завершении операции, для future'а.
 *
 */
public interface IServiceWireFutureListener {
		
	/**
	 * Метод вызываемый когда завершена наблюдаемая
	 * операция.
	 */	
	void operationComplete(IServiceWireFuture future) throws Exception;
}
