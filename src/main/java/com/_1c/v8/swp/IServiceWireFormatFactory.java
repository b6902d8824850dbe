package com._1c.v8.swp;

/**
 * 
 * Фабрика позволяющая создавать форматы subwire сообщений ({@link IServiceWireFormat})
 * заданной версии протокола и кодека.
 * 
 */
public interface IServiceWireFormatFactory
{

	/**
	 * Версия protocolFormat'а в виде half-word (16-бит). Младший byte определяет минорный, 
	 * а старший major номер протокола.
	 * 
	 * @return short - версия протокола по умолчанию.
	 */	
	short getDefaultVersion();

	
	
	/**
	 * Создает и возвращает ServiceWire формат версии по умолчанию.
	 *  
	 * @return IServiceWireFormat - созданный формат сообщений. 
	 */
	IServiceWireFormat createFormat();	

	
	
	/**
	 * Создает и возвращает формат с указанной версией.
	 * 
	 * @param version - версия создаваемого формата обмена сообщениями.
	 * @param codecVersion - версия используемого кодека.
	 *              
	 * @return IServiceWireFormat - созданный формат сообщений с требуемой версией.
	 * 
	 * @throws ServiceWireFormatException - если формат с указанной версией не может быть создан.
	 */
	IServiceWireFormat createFormat(short version, short codecVersion) throws ServiceWireFormatException;
	
}
