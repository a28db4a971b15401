package jp.almero.lib.xdrfile;

import java.math.BigInteger;

import org.zenvirex.viewer.exceptions.RecoverableException;

/**
 * Reads frames of an XTC trajectory. A frame is the header (magic 1995, number of atoms, step,
 * time, 3x3 box) and the coordinates: up to 9 atoms as plain floats, more atoms as integers
 * packed by the XTC compression.
 */
public class XdrfileXtc
{
  private static final int MAGIC = 1995;

  /**
   * Index of the first usable entry of MAGICINTS.
   */
  private static final int FIRSTIDX = 9;

  /**
   * Roughly 2^(i/3): three integers below MAGICINTS[i] fit in i bits.
   */
  private static final int[] MAGICINTS = {
    0, 0, 0, 0, 0, 0, 0, 0, 0,
    8, 10, 12, 16, 20, 25, 32, 40, 50, 64,
    80, 101, 128, 161, 203, 256, 322, 406, 512, 645,
    812, 1024, 1290, 1625, 2048, 2580, 3250, 4096, 5060, 6501,
    8192, 10321, 13003, 16384, 20642, 26007, 32768, 41285, 52015, 65536,
    82570, 104031, 131072, 165140, 208063, 262144, 330280, 416127, 524287, 660561,
    832255, 1048576, 1321122, 1664510, 2097152, 2642245, 3329021, 4194304, 5284491, 6658042,
    8388607, 10568983, 13316085, 16777216 };

  /**
   * Reads the next frame into frame. Returns false when the file ends before a frame starts.
   */
  public static boolean readXtc(Xdrfile xdr, XdrfileFrame frame) throws RecoverableException
  {
    if (xdr.atEnd()) return false;

    if (xdr.readInt() != MAGIC) throw xdr.error("Not an XTC file");
    int natoms = xdr.readInt();
    xdr.readInt(); // step
    float time = xdr.readFloat();
    for (int i = 0; i < 9; i++)
    {
      xdr.readFloat(); // box
    }

    xdr.readInt(); // natoms again

    frame.natoms = natoms;
    frame.time = time;
    if (frame.x.length != natoms * 3) frame.x = new float[natoms * 3];

    if (natoms <= 9)
    {
      for (int i = 0; i < natoms * 3; i++)
      {
        frame.x[i] = xdr.readFloat();
      }
    }
    else
    {
      readCompressed(xdr, natoms, frame.x);
    }
    return true;
  }

  private static void readCompressed(Xdrfile xdr, int natoms, float[] out)
    throws RecoverableException
  {
    float precision = xdr.readFloat();
    int[] minint = new int[3];
    int[] maxint = new int[3];
    for (int i = 0; i < 3; i++) minint[i] = xdr.readInt();
    for (int i = 0; i < 3; i++) maxint[i] = xdr.readInt();

    int[] sizeint = new int[3];
    int[] bitsizeint = new int[3];
    int bitsize;
    for (int i = 0; i < 3; i++) sizeint[i] = maxint[i] - minint[i] + 1;
    if ((sizeint[0] | sizeint[1] | sizeint[2]) > 0xffffff)
    {
      // Large ranges: each coordinate has its own bit width.
      for (int i = 0; i < 3; i++) bitsizeint[i] = sizeofint(sizeint[i]);
      bitsize = 0;
    }
    else
    {
      bitsize = sizeofints(sizeint);
    }

    int smallidx = xdr.readInt();
    int smaller = MAGICINTS[Math.max(FIRSTIDX, smallidx - 1)] / 2;
    int smallnum = MAGICINTS[smallidx] / 2;
    int[] sizesmall = { MAGICINTS[smallidx], MAGICINTS[smallidx], MAGICINTS[smallidx] };

    int nbytes = xdr.readInt();
    BitReader buf = new BitReader(xdr.readOpaque(nbytes));

    float invPrecision = 1.0f / precision;
    int[] thiscoord = new int[3];
    int[] prevcoord = new int[3];
    int run = 0;
    int outidx = 0;
    int i = 0;
    while (i < natoms)
    {
      // An atom relative to the minimum, in full width
      if (bitsize == 0)
      {
        for (int k = 0; k < 3; k++) thiscoord[k] = buf.receiveBits(bitsizeint[k]);
      }
      else
      {
        receiveInts(buf, bitsize, sizeint, thiscoord);
      }
      i++;
      for (int k = 0; k < 3; k++)
      {
        thiscoord[k] += minint[k];
        prevcoord[k] = thiscoord[k];
      }

      // A set flag gives a new run length (atoms * 3) and a change of the small-integer size;
      // a clear flag repeats the last run length.
      int isSmaller = 0;
      if (buf.receiveBits(1) == 1)
      {
        run = buf.receiveBits(5);
        isSmaller = run % 3;
        run -= isSmaller;
        isSmaller--;
      }

      if (run > 0)
      {
        // Atoms following it, each as small differences to the one before
        for (int k = 0; k < run; k += 3)
        {
          receiveInts(buf, smallidx, sizesmall, thiscoord);
          i++;
          for (int m = 0; m < 3; m++)
          {
            thiscoord[m] += prevcoord[m] - smallnum;
          }
          if (k == 0)
          {
            // The first two atoms of a run are stored swapped (water: O after the first H).
            for (int m = 0; m < 3; m++)
            {
              int tmp = thiscoord[m];
              thiscoord[m] = prevcoord[m];
              prevcoord[m] = tmp;
              out[outidx++] = prevcoord[m] * invPrecision;
            }
          }
          else
          {
            for (int m = 0; m < 3; m++) prevcoord[m] = thiscoord[m];
          }
          for (int m = 0; m < 3; m++)
          {
            out[outidx++] = thiscoord[m] * invPrecision;
          }
        }
      }
      else
      {
        for (int m = 0; m < 3; m++)
        {
          out[outidx++] = thiscoord[m] * invPrecision;
        }
      }

      smallidx += isSmaller;
      if (isSmaller < 0)
      {
        smallnum = smaller;
        smaller = (smallidx > FIRSTIDX) ? MAGICINTS[smallidx - 1] / 2 : 0;
      }
      else if (isSmaller > 0)
      {
        smaller = smallnum;
        smallnum = MAGICINTS[smallidx] / 2;
      }
      sizesmall[0] = sizesmall[1] = sizesmall[2] = MAGICINTS[smallidx];
    }
  }

  /**
   * Number of bits needed for values up to size.
   */
  private static int sizeofint(int size)
  {
    return 32 - Integer.numberOfLeadingZeros(size);
  }

  /**
   * Number of bits needed for the product of the three sizes.
   */
  private static int sizeofints(int[] sizes)
  {
    BigInteger product = BigInteger.ONE;
    for (int i = 0; i < sizes.length; i++)
    {
      product = product.multiply(BigInteger.valueOf(sizes[i]));
    }
    return product.bitLength();
  }

  /**
   * Unpacks three integers stored as one number n = (nums[0] * sizes[1] + nums[1]) * sizes[2] +
   * nums[2] of numOfBits bits, sent as bytes from the least significant one.
   */
  private static void receiveInts(BitReader buf, int numOfBits, int[] sizes, int[] nums)
  {
    int[] bytes = new int[32];
    int numOfBytes = 0;
    while (numOfBits > 8)
    {
      bytes[numOfBytes++] = buf.receiveBits(8);
      numOfBits -= 8;
    }
    if (numOfBits > 0)
    {
      bytes[numOfBytes++] = buf.receiveBits(numOfBits);
    }
    for (int i = 2; i > 0; i--)
    {
      long num = 0;
      for (int j = numOfBytes - 1; j >= 0; j--)
      {
        num = (num << 8) | bytes[j];
        long p = num / sizes[i];
        bytes[j] = (int)p;
        num -= p * sizes[i];
      }
      nums[i] = (int)num;
    }
    nums[0] = bytes[0] | (bytes[1] << 8) | (bytes[2] << 16) | (bytes[3] << 24);
  }

  /**
   * Reads bit fields from a byte array, most significant bit first.
   */
  private static class BitReader
  {
    private final byte[] data;
    private int pos;
    private long acc;
    private int accBits;

    BitReader(byte[] data)
    {
      this.data = data;
    }

    int receiveBits(int nbits)
    {
      while (accBits < nbits)
      {
        acc = (acc << 8) | (data[pos++] & 0xff);
        accBits += 8;
      }
      accBits -= nbits;
      int value = (int)((acc >>> accBits) & ((1L << nbits) - 1));
      acc &= (1L << accBits) - 1;
      return value;
    }
  }
}
