package com._1c.v8.swp;

/**
 * 
 * Простая имплементация для возврата в случае неуспешного завершения операции на соединении.
 * 
 *
 */
public class FailedServiceWireFuture extends ServiceWireFuture{

	/**
	 * Takes the failure cause at construction; the class adds nothing beyond the ServiceWireFuture
	 * constructor.
	 */
	public FailedServiceWireFuture(IServiceWireConnection connection, Throwable cause) {
		super(connection, cause);
	}

}
