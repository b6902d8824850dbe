package com._1c.v8.swp;

import java.util.Properties;
import java.util.Timer;
import java.util.concurrent.Executor;

/**
 * 
 * Фабрика для создания коннекторов.
 * 
 *
 */
public interface IServiceWireConnectorFactory
{
	/**
	 * Создает новый коннектор.
	 *   
	 * @param executor - Executor выполнения задач.
	 * @param timer - таймер.
	 * @param properties - свойства установки.
	 * @return IServiceWireConnector - интерфейс для производства коннектов.
	 */
	IServiceWireConnector createConnector(Executor executor, Timer timer, Properties properties);

}
