/*
 * Failure raised by codec factories and decoders for unsupported versions or malformed wire data,
 * optionally with a cause.
 */
package com._1c.v8.swp.codec;

import com._1c.v8.swp.ServiceWireException;

public final class ServiceWireCodecException extends ServiceWireException {

  public ServiceWireCodecException(String msg) {
    super(msg);
  }

  public ServiceWireCodecException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
