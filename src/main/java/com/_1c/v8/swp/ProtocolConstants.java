package com._1c.v8.swp;

/**
 * 
 * Базовые константы SWP-протокола.
 * 
 * 
 */
public final class ProtocolConstants
{
	/**
	 * Наименование протокола
	 */
	public static final String NAME = "swp";

	
	/**
	 * 	Версия 1.0
	 */
	public static final short VERSION_1_0 = 0x0100; 


	/**
	 * Константа, которую посылают клиент и сервер для верификации другой стороны.
	 */
	public static final int MAGIC = 475223888;
	
	
	/**
	 * Таймаут подключения по умолчанию. 2 секунды.
	 */
	public static final int DEFAULT_CONNECT_TIMEOUT = 2000;

	
	/**
	 * Флаг сообщения, указывающий на то, что оно закодировано.
	 */
	public static final int MESSAGE_ENCODED = 0x01;


	/**
	 * Префикс свойств протокола.
	 */
	public static final String PROTOCOL_PARAMETERS_PREFIX = "nipple.swp.protocol.";

	
	/**
	 * Префикс свойств для соединения.
	 */
	public static final String CONNECTION_PARAMETERS_PREFIX = "nipple.swp.connection.";
	
	/**
	 * Имя свойства со списком SASL-методов.
	 */
	public static final String SASL_METHODS = "sasl.methods";

	/**
	 * Имя свойства, определяющего, требуется ли аутентификация соединения.
	 */
	public static final String SECURE_REQUIRED = "secure.required";

	/**
	 * Имя свойства с таймаутом keep-alive.
	 */
	public static final String KEEP_ALIVE_TIMEOUT = "keep_alive.timeout";

	/**
	 * Имя свойства с таймаутом установки соединения.
	 */
	public static final String CONNECT_TIMEOUT = "connect.timeout";

	/**
	 * Имя свойства с таймаутом ожидания ответа endpoint'а.
	 */
	public static final String ENDPOINT_TIMEOUT = "endpoint.timeout";

	/**
	 * Имя свойства с кодировкой содержимого endpoint'а.
	 */
	public static final String ENDPOINT_ENCODING = "endpoint.encoding";

	/**
	 * Имя свойства с идентификатором сервера.
	 */
	public static final String SERVER_NAME = "server.name";

	/**
	 * Имя свойства с номером port'а сервера.
	 */
	public static final String SERVER_PORT = "server.port";

	/**
	 * Имя пользователя для доступа в сервер.
	 */
	public static final String SASL_USERNAME = "sasl.username";

	/**
	 * Пароль для доступа в сервер.
	 */
	public static final String SASL_PASSWORD = "sasl.password";	
	
		
	/**
	 * Возвращает имя свойства протокола для указанного базового имени.
	 * Добавляет префикс протокола.
	 * 
	 * @param name - базовое имя свойства.
	 * @return полное имя свойства протокола.
	 */
	public static String getProtocolParameterName(String name)
	{
		// Example: getProtocolParameterName(SASL_METHODS) gives
		// "nipple.swp.protocol.sasl.methods". A null name is concatenated as the text "null".
		return PROTOCOL_PARAMETERS_PREFIX + name;
	}

	
	/**
	 * Возвращает имя свойства соединения для указанного базового имени.
	 * Добавляет префикс соединения.
	 * 
	 * @param name - базовое имя свойства.
	 * @return полное имя свойства соединения.
	 */
	public static String getConnectionParameterName(String name)
	{
		// Example: getConnectionParameterName(CONNECT_TIMEOUT) gives
		// "nipple.swp.connection.connect.timeout". A null name likewise becomes the text "null".
		return CONNECTION_PARAMETERS_PREFIX + name;
	}
	
	/**
	 * Private so the class, which holds only constants and static helpers, is never instantiated.
	 */
	private ProtocolConstants()
	{}
}
