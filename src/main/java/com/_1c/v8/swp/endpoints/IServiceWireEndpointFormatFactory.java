/*
 * Builds an endpoint message format on top of a codec.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.codec.IServiceWireCodec;

public interface IServiceWireEndpointFormatFactory {

	IServiceWireEndpointFormat createFormat (IServiceWireCodec codec);
}
