/*
 * All steps run in main on one thread. The parsed arguments pass through
 * ProtocolUtils.getConnectionParameters into the message. One codec from the format is used for
 * both the write and the read, and one buffer carries the bytes from the write step to the read
 * step.
 */
import com._1c.v8.swp.IServiceWireFormat;
import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.ProtocolUtils;
import com._1c.v8.swp.ServiceWireFormatFactory;
import com._1c.v8.swp.codec.BinaryCodecFactory;
import com._1c.v8.swp.codec.IServiceWireCodec;
import com._1c.v8.swp.messages.ConnectMessage;
import com._1c.v8.swp.messages.MessageType;

import java.util.Properties;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * Turns key=value arguments into a CONNECT message, writes it with the 1.0 wire format, prints the
 * bytes in hex, and reads the message back.
 */
public class ConnectExample {

	public static void main(String[] args) throws Exception {
		Properties properties = new Properties();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			if (eq < 0) {
				System.err.println("left out, no '=': " + arg);
				continue;
			}
			// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; a later argument
			// with the same key replaces the earlier value.
			properties.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
		}

		IServiceWireFormat format = new ServiceWireFormatFactory(new BinaryCodecFactory(), null).createFormat();
		IServiceWireCodec codec = format.createCodec();
		ConnectMessage message = new ConnectMessage(ProtocolUtils.getConnectionParameters(properties));

		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		// The type tag goes in before the body, and the read below takes them back in that same
		// order.
		format.encodeType(buffer, codec, message.getType());
		format.formatMessage(buffer, codec, message);
		System.out.println("sent:     " + message);
		// hexDump leaves the reader index where it was, so the read below still starts at the
		// first byte.
		System.out.println("bytes:    " + ChannelBuffers.hexDump(buffer));

		MessageType type = format.decodeType(buffer, codec);
		IServiceWireMessage received = format.parseMessage(buffer, codec, type);
		System.out.println("received: " + received);
	}
}
