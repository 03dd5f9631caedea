/*
 * Reads and copies whole streams. copy moves bytes through an 8192-byte buffer and returns the
 * count. toByteArray reads into a queue of chunks whose sizes double, then joins them into one
 * array of the exact length read. Checked IOExceptions are rethrown unchecked through sneakyThrow.
 */
package app.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Queue;

import com.google.common.base.Preconditions;

import com.google.common.math.IntMath;

/**
 * Input and output convert utilities
 */
public final class StreamUtils {
	
	/**
	 * Copies chunks in queue order until count bytes are placed; only the last chunk may be partly
	 * used. With count 10000 and chunks of 8192 and 16384, it copies 8192 bytes and then 1808.
	 */
	private static final byte[] combineChunks(Queue<byte[]> chunks, int count) {
		byte[] result = new byte[count];
		int end;

		// len counts bytes still to copy, so count - len is the next write offset in result.
		for (int len = count; len > 0; len -= end) {
			byte[] chunk = chunks.remove();
			end = Math.min(len, chunk.length);
			System.arraycopy(chunk, 0, result, count - len, end);
		}

		return result;
	}
	
	/**
	 * Discards every write but still rejects null arrays.
	 */
	private static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
		public void write(int b) {}

		public void write(byte[] b) {
			Preconditions.checkNotNull(b);
		}

		public void write(byte[] b, int off, int len) {
			Preconditions.checkNotNull(b);
		}

		public String toString() {
			return "ByteStreams.nullOutputStream()";
		}
	};
	
	static byte[] createBuffer() {
		return new byte[8192];
	}
	
	  public static long copy(InputStream from, OutputStream to) {
		  try {
		    Preconditions.checkNotNull(from);
		    Preconditions.checkNotNull(to);
		    byte[] buf = createBuffer();
		    long total = 0L;

		    while (true) {
		      int r = from.read(buf);

		      // read returns -1 only at end of stream; a zero-length read just loops again.
		      if (r == -1) {
		        break;
		      }

		      to.write(buf, 0, r);
		      total += r;
		    }

		    return total;
		  } catch (Throwable t) {
		    throw sneakyThrow(t);
		  }
		  }
	
	public static byte[] toByteArray(InputStream in) {
		Preconditions.checkNotNull(in);
		// Starts with room for 20 chunks and zero bytes read.
		return toByteArrayInternal(in, new ArrayDeque<>(20), 0);
	}
	
	private static byte[] toByteArrayInternal(InputStream in, Queue<byte[]> chunks, int totalLen) {
		try {
		int bufSize = 8192;
		// 2147483639 is Integer.MAX_VALUE - 8, the largest total length this method will put in
		// one array.
		while (totalLen < 2147483639) {
			int remaining = 2147483639 - totalLen;
			// Caps the new chunk so the total can never pass the limit.
			int newBufSize = Math.min(bufSize, remaining);
			byte[] b = new byte[newBufSize];
			chunks.add(b);
			int off = 0;

			// Fills each chunk fully before allocating the next, looping over short reads.
			while (off < b.length) {
				int r = in.read(b, off, b.length - off);
				if (r == -1) {
					return combineChunks(chunks, totalLen);
				}
				off += r;
				totalLen += r;
			}

			// Doubles the chunk size (8192, 16384, 32768, …), holding at Integer.MAX_VALUE instead
			// of overflowing.
			bufSize = IntMath.saturatedMultiply(bufSize, 2);
		}

		// At the limit, one extra read decides: end of stream returns a full array, while any
		// further byte throws OutOfMemoryError.
		if (in.read() == -1) {
			return combineChunks(chunks, 2147483639);
		} else {
			throw new OutOfMemoryError("input is too large to fit in a byte array");
		}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
