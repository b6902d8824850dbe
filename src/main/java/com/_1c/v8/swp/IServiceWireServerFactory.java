package com._1c.v8.swp;

import com._1c.v8.core.security.ISslContextFactory;
import com._1c.v8.core.security.SaslProperties;

import java.util.Properties;
import java.util.Timer;
import java.util.concurrent.Executor;

/**
 * 
 * Фабрика для создания серверов.
 * 
 *
 */
public interface IServiceWireServerFactory
{
	/**
	 * Создает новый сервер.
	 * 
	 * @param executor - Executor выполнения задач.
	 * @param timer - таймер.
	 * @param saslProperties - свойства SASL.
	 * @param sslContextFactory - фабрика контекста SSL.
	 * @param properties - свойства установки.
	 * @return IServiceWireServer - созданный сервер.
	 */
	IServiceWireServer createServer(Executor executor, Timer timer,
			SaslProperties saslProperties, ISslContextFactory sslContextFactory, Properties properties);

}
