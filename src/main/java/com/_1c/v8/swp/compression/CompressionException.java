/*
 * Checked exception for compression failures, carrying a message, a cause, or both; inflaters
 * declare it.
 */
package com._1c.v8.swp.compression;

public class CompressionException extends Exception {

  public CompressionException(String msg) {
    super(msg);
  }

  public CompressionException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public CompressionException(Throwable cause) {
    super(cause);
  }
}
