/*
 * Each call builds a new, independent ServiceWireHandlerRegistry that shares the handler factory
 * given here. A null factory is accepted here but is rejected when a registry is built.
 */
package com._1c.v8.swp.endpoints;

public class ServiceWireHandlerRegistryFactory implements IServiceWireHandlerRegistryFactory 
{

  private final IServiceWireHandlerFactory handlerFactory;  
  
  public ServiceWireHandlerRegistryFactory (IServiceWireHandlerFactory handlerFactory)
  {
  	this.handlerFactory = handlerFactory;
  }
  
  public IServiceWireHandlerRegistry createRegistry ()
  {
    return new ServiceWireHandlerRegistry (this.handlerFactory);
  }
}
