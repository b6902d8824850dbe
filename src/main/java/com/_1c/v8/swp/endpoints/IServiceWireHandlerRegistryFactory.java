/*
 * Produces a handler registry on each call to createRegistry.
 */
package com._1c.v8.swp.endpoints;

public interface IServiceWireHandlerRegistryFactory 
{

	IServiceWireHandlerRegistry createRegistry ();
}
