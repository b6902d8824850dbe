/*
 * Checks how ProtocolConstants names protocol and connection parameters, how a version constant
 * prints, and which Properties entries getConnectionParameters keeps.
 */
package com._1c.v8.swp;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class ProtocolUtilsTest {

	@Test
	public void propertyNamesAndVersions() {
		assertEquals("nipple.swp.protocol.sasl.methods",
				ProtocolConstants.getProtocolParameterName(ProtocolConstants.SASL_METHODS));
		assertEquals("nipple.swp.connection.connect.timeout",
				ProtocolConstants.getConnectionParameterName(ProtocolConstants.CONNECT_TIMEOUT));
		assertEquals("1.0", ProtocolUtils.versionToString(ProtocolConstants.VERSION_1_0));
	}

	@Test
	public void connectionParametersKeepTypedConnectionEntriesUnderShortNames() {
		Properties properties = new Properties();
		// Of the six entries, only the two below are expected back, keyed by the bare constant.
		// The Double under ENDPOINT_TIMEOUT, the protocol-level name, a name with neither prefix
		// and the Integer key, which Properties accepts as a Hashtable of objects, are all
		// expected to be dropped.
		properties.put(ProtocolConstants.getConnectionParameterName(ProtocolConstants.CONNECT_TIMEOUT), 5000);
		properties.put(ProtocolConstants.getConnectionParameterName(ProtocolConstants.SASL_USERNAME), "admin");
		properties.put(ProtocolConstants.getConnectionParameterName(ProtocolConstants.ENDPOINT_TIMEOUT), 1.5);
		properties.put(ProtocolConstants.getProtocolParameterName(ProtocolConstants.SASL_METHODS), "PLAIN");
		properties.put("server.port", 1541);
		properties.put(7, "not a name");

		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put(ProtocolConstants.CONNECT_TIMEOUT, 5000);
		expected.put(ProtocolConstants.SASL_USERNAME, "admin");
		assertEquals(expected, ProtocolUtils.getConnectionParameters(properties));
	}
}
