/*
 * Marker type for messages sent through endpoints; it declares no members.
 */
package com._1c.v8.swp.endpoints;

public interface IServiceWireEndpointMessage 
{
}
