/*
 * Combines the encoder and decoder contracts with the wire format version the codec implements.
 */
package com._1c.v8.swp.codec;

public interface IServiceWireCodec extends IServiceWireEncoder, IServiceWireDecoder {

  public short getVersion();
}
