/*
 * Creates wire codecs for the binary format. Version 1.0 is the default and the only version
 * accepted when a caller asks for a specific one. Both creation methods build a new codec on every
 * call, so callers never share codec instances through the factory.
 */
package com._1c.v8.swp.codec;

import com._1c.v8.swp.internal.codec.BinaryCodecV1_0;
import com._1c.v8.swp.internal.codec.Constants;

public final class BinaryCodecFactory implements IServiceWireCodecFactory {

  @Override
  public short getDefaultVersion() {
    return Constants.VERSION_1_0;
  }

  @Override
  public IServiceWireCodec createCodec() {
    return new BinaryCodecV1_0();
  }

  @Override
  public IServiceWireCodec createCodec(short version) throws ServiceWireCodecException {
    // Only VERSION_1_0 is accepted; any other version falls through to the exception below.
    switch (version) {
      case Constants.VERSION_1_0:
        return new BinaryCodecV1_0();
    }
    throw new ServiceWireCodecException("Unsupported codec version");
  }

}
