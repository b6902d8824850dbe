/*
 * Looks up compression support by encoding name; the shown implementation returns null for unknown
 * names.
 */
package com._1c.v8.swp.compression;

public interface ICompressionSupportFactory
{

  ICompressionSupport createCompression(String encoding);

}
