package com._1c.v8.swp;

import com._1c.v8.swp.codec.CodecUtils;
import com._1c.v8.swp.codec.ServiceWireType;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * Предоставляет набор утилитных методов для работы с Swp-протоколом.
 * 
 *
 */
public final class ProtocolUtils
{
	/**
	 * Получить строковое представление версии протокола, заданной в виде half-word'а.
	 * 
	 * @param version - версия протокола в виде half-word'а.
	 * @return строковое представление версии протокола вида 'major.minor'.
	 */
	public static final String versionToString(short version)
	{
		// Low byte is minor and high byte is major, so 0x0100 gives "1.0". Byte is signed, so a
		// byte above 0x7F prints as a negative number, e.g. 0x80 as -128.
		byte minor = (byte)(version & 0xFF);
		byte major = (byte)((version >>> 8) & 0xFF);
		
		return Byte.toString(major) + "." + Byte.toString(minor);
	}
	
	
	/**
	 * Возвращает короткое имя свойства подключения.
	 * 
	 * @param name - полное имя свойства.
	 * @return Строковое короткое имя свойства подключения.
	 */
	public static String getConnectionParameterName(String name)
	{
		// Only keys under CONNECTION_PARAMETERS_PREFIX match, and the prefix is cut off:
		// "nipple.swp.connection.sasl.username" becomes "sasl.username". Any other name gives null. A
		// null name throws.
		if(name.startsWith(ProtocolConstants.CONNECTION_PARAMETERS_PREFIX, 0))
		{
			return name.substring(ProtocolConstants.CONNECTION_PARAMETERS_PREFIX.length());
		}
		else
		{
			return null;
		}
	}

	
	/**
	 * Возвращает короткие имена свойств подключения.
	 * 
	 * @param properties - свойства подключения.
	 * @return Коллекция свойств подключения с качестве мапы их коротких наименований.
	 */
	public static Map<String,?> getConnectionParameters(Properties properties)
	{
		Map<String,Object> connectionProperties = new HashMap<String,Object>();
		
		// keySet lists only direct entries, so defaults from a parent Properties are ignored.
		// Non-String keys, unprefixed keys, null values and values CodecUtils cannot type are all
		// dropped silently.
		for(Object object:properties.keySet())
		{
			if(!(object instanceof String))
			{
				continue;
			}
			
			
			String name = ProtocolUtils.getConnectionParameterName((String)object);
			
			
			if(name == null)
			{
				continue;
			}
			
			
			Object value = properties.get(object);
			
			
			if(value == null)
			{
				continue;
			}
			
			
			ServiceWireType valueType = CodecUtils.detectType(value.getClass());
			
			
			if(valueType == null)
			{
				continue;
			}
			
			
			connectionProperties.put(name, value);
		}
		
		return connectionProperties;
	}

	
	
	private ProtocolUtils()
	{}
}
