/*
 * Parses a text polygon format into a PolygonFile. Lines inside a "v = [" block become vertices
 * and lines inside a "t = [" block become triangles, each handed to a fresh PolygonFileBuilder
 * whose result is returned. The builder is put in implicit-id mode, so triangle numbers are
 * 1-based positions among the bracketed vertex lines. A vertex line that has brackets but fails
 * validation still takes a position through addNullVertex, keeping later triangle numbers aligned.
 * Stream and access failures are turned into RecoverableException.
 */
package org.zenvirex.viewer.polygons;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.AccessControlException;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.ResourceRequest;

public class CgoReader
{
	public CgoReader(MessageListener listener) {
		_listener = listener;
		_vertexData = new VertexData();
		_userData = new UserData();
	}

	/**
	 * A new builder is made per call, so one reader can be reused; unlike the URL variant this
	 * sends no progress messages.
	 */
	public PolygonFile read(File file) throws RecoverableException {
		_builder = new PolygonFileBuilder();
		_builder.setFilePath(file.getAbsolutePath());
		// 内部IDを使う
		_builder.useId(false);

		readFile(new ResourceRequest(file));
		return _builder.getResult();
	}

	public PolygonFile read(URL url) throws RecoverableException {
		_builder = new PolygonFileBuilder();
		_builder.setFilePath(url.toString());
		// 内部IDを使う
		_builder.useId(false);

		// The listener is optional; end sits in the finally block so it is called even when
		// reading throws.
		if (_listener != null) {
			_listener.begin(1);
			_listener.appendMessage("Retrieving a polygon file");
		}
		try {
			readFile(new ResourceRequest(url));
		}
		finally {
			if (_listener != null) _listener.end();
		}
		return _builder.getResult();
	}

	private void readFile(ResourceRequest request) throws RecoverableException {
		// The inner try closes the reader and disposes the request before the outer clauses
		// translate the failure. FileNotFoundException and UnknownHostException are IOException
		// subclasses, so they must be caught before the general IOException clause to get their
		// own handling.
		try {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(
						new InputStreamReader(request.openStream()));
				read(reader);
			}
			finally {
				if (reader != null) reader.close();
				request.dispose();
			}
		}
		catch (FileNotFoundException e) {
			throw new RecoverableException("Can't Find Polygon File.");
		}
		catch (UnknownHostException e) {
			throw ExceptionUtil.handleUnknownHostException(e);
		}
		catch (IOException e) {
			throw ExceptionUtil.handleIOException(e);
		}
		catch (AccessControlException e) {
			// A property-permission denial gets its own exception; any other access denial is
			// reported like a missing file.
			if (ExceptionUtil.isPropertyPermission(e)) {
				throw ExceptionUtil.handlePropertyPermission();
			}
			throw new RecoverableException("Can't Find Polygon File.");
		}
	}

	private void read(BufferedReader reader) throws IOException {
		final int NON = 0;
		final int VERTEX = 1;
		final int TRIANGLE = 2;

		// status tells which bracketed block the current line belongs to; id starts at 1 to match
		// the 1-based numbers on triangle lines.
		int status = NON;
		int id = 1;
		String line = null;
		while ((line = reader.readLine()) != null) {
			// A lone "]" ends either block, and "t = [" starts a triangle block only from outside
			// any block.
			if (status != VERTEX && line.trim().equals("v = [")) {
				status = VERTEX;
			}
			else if (status == NON && line.trim().equals("t = [")) {
				status = TRIANGLE;
			}
			else if (line.trim().equals("]")) {
				status = NON;
			}
			else if (status == VERTEX) {
				// Only the text between the first "[" and the first "]" is used; a line lacking
				// either bracket is skipped and consumes no id.
				int openBraket = line.indexOf("[");
				int closeBraket = line.indexOf("]");
				if (openBraket >= 0 && closeBraket >= 0) {
					String vertexValuesString =
						line.substring(openBraket+1, closeBraket).trim();
					processVertex(id, vertexValuesString);
					if (_addVertex) {
						_builder.addVertex(_vertexData, _userData);
					}
					else {
						_builder.addNullVertex(_userData);
					}
					// The id advances for rejected vertices too, matching the builder's own
					// counter, which also advances on addNullVertex.
					id++;
				}
			}
			else if (status == TRIANGLE) {
				processTriangle(line);
			}
		}
	}

	/**
	 * Fills the shared _vertexData and reports through _addVertex instead of a return value. The
	 * nine fields are x, y, z, normal nx, ny, nz, then red, green and blue as fractions; another
	 * field count, an unparsable number, a zero-length normal or a colour outside 0..255 after
	 * scaling leaves _addVertex false.
	 */
	private void processVertex(int id, String vertexValuesString) {
		_addVertex = false;
		String[] vertexValues = vertexValuesString.split(",");
		if (vertexValues.length != 9) return;

		try {
			_vertexData.id = id;
			_vertexData.x  = Float.parseFloat(vertexValues[0].trim());
			_vertexData.y  = Float.parseFloat(vertexValues[1].trim());
			_vertexData.z  = Float.parseFloat(vertexValues[2].trim());
			_vertexData.nx = Float.parseFloat(vertexValues[3].trim());
			_vertexData.ny = Float.parseFloat(vertexValues[4].trim());
			_vertexData.nz = Float.parseFloat(vertexValues[5].trim());
			if (_vertexData.nx * _vertexData.nx + _vertexData.ny * _vertexData.ny +
					_vertexData.nz * _vertexData.nz == 0)
				return;

			// The cast truncates toward zero: 0.5 gives 127, 1.0 gives 255 and 1.01 gives 257,
			// which the range check below rejects.
			int r = (int)(255 * Float.parseFloat(vertexValues[6].trim()));
			int g = (int)(255 * Float.parseFloat(vertexValues[7].trim()));
			int b = (int)(255 * Float.parseFloat(vertexValues[8].trim()));
			if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255)
				return;

			_vertexData.color = getColorValue(r, g, b, 255);

			_addVertex = true;
		}
		catch (NumberFormatException e) {
		}
	}

	/**
	 * Packs alpha, red, green and blue from high byte to low; r=255, g=128, b=0, a=255 yields
	 * 0xFFFF8000, a negative int.
	 */
	private final int getColorValue(int r, int g, int b, int a) {
		return ((a & 0xff) << 24) |
			((r & 0xff) << 16) |
			((g & 0xff) << 8)  |
			((b & 0xff) << 0);
	}

	/**
	 * The line must hold exactly three comma-separated integers, otherwise it is dropped; the
	 * builder also drops the triangle if any number names no known vertex.
	 */
	private void processTriangle(String triangleValuesString) {
		String[] triangleValues = triangleValuesString.trim().split(",");
		if (triangleValues.length != 3) return;

		try {
			int i1 = Integer.parseInt(triangleValues[0].trim());
			int i2 = Integer.parseInt(triangleValues[1].trim());
			int i3 = Integer.parseInt(triangleValues[2].trim());
			_builder.addTriangle(i1, i2, i3);
		}
		catch (NumberFormatException e) {
		}
	}


	private PolygonFileBuilder _builder;
	private MessageListener _listener;
	/**
	 * Both objects are reused for every vertex line; the builder copies the coordinates into a new
	 * Vertex each time.
	 */
	private VertexData _vertexData;
	private UserData _userData;
	/**
	 * Result of the last processVertex call, read by read right after it.
	 */
	private boolean _addVertex;
}
