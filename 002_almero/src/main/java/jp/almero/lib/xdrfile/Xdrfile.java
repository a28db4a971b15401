package jp.almero.lib.xdrfile;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.zenvirex.viewer.exceptions.RecoverableException;

/**
 * An XDR file opened for reading: big-endian 4-byte ints and floats, and opaque data padded to a
 * multiple of 4 bytes.
 */
public class Xdrfile
{
  private File file;
  private DataInputStream in;

  public void openRead(File file) throws RecoverableException
  {
    this.file = file;
    try
    {
      in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
    }
    catch (IOException ex)
    {
      throw new RecoverableException("Cannot open file: " + file.getPath());
    }
  }

  /**
   * Does nothing if no file is open.
   */
  public void close()
  {
    if (in == null) return;
    try
    {
      in.close();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    in = null;
  }

  /**
   * Whether no byte is left, checked without consuming one.
   */
  boolean atEnd() throws RecoverableException
  {
    try
    {
      in.mark(1);
      int b = in.read();
      in.reset();
      return b < 0;
    }
    catch (IOException ex)
    {
      throw error(ex);
    }
  }

  int readInt() throws RecoverableException
  {
    try
    {
      return in.readInt();
    }
    catch (IOException ex)
    {
      throw error(ex);
    }
  }

  float readFloat() throws RecoverableException
  {
    try
    {
      return in.readFloat();
    }
    catch (IOException ex)
    {
      throw error(ex);
    }
  }

  /**
   * Reads n bytes and skips the padding up to the next multiple of 4.
   */
  byte[] readOpaque(int n) throws RecoverableException
  {
    byte[] data = new byte[n];
    try
    {
      in.readFully(data);
      in.readFully(new byte[(4 - n % 4) % 4]);
    }
    catch (IOException ex)
    {
      throw error(ex);
    }
    return data;
  }

  RecoverableException error(String message)
  {
    return new RecoverableException(message + ": " + file.getPath());
  }

  private RecoverableException error(IOException ex)
  {
    if (ex instanceof EOFException) return error("Unexpected end of file");
    return error("Cannot read file (" + ex.getMessage() + ")");
  }
}
