/*
 * Creates codecs at a default or a requested version, failing on unsupported versions.
 */
package com._1c.v8.swp.codec;

public interface IServiceWireCodecFactory {

  public short getDefaultVersion();

  public IServiceWireCodec createCodec();

  public IServiceWireCodec createCodec(short version) throws ServiceWireCodecException;

}
