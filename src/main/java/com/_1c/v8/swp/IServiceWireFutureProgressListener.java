package com._1c.v8.swp;

/**
 * 
 * Интерфейс оповещения о прогрессе операции, для future'а.
 * 
 */
public interface IServiceWireFutureProgressListener {

	/**
	 * Метод вызываемый при изменении прогресса операции.
	 *
	 * @param future         - IServiceWireFuture за которым наблюдаем.
	 * @param amount         - текущая позиция.
	 * @param runningTotal   - общий объем.
	 * @param speed          - скорость выполнения операции.
	 */
	void operationProgressed(IServiceWireFuture future, long amount, long runningTotal, long speed) throws Exception;
}
