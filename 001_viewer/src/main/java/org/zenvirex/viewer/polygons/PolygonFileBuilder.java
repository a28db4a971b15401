/*
 * Accumulates vertices and primitives from a reader and assembles them into a PolygonFile.
 * Primitives name vertices by id, and findVertex turns each id into a position in _vertices,
 * through _idTable when the file's own ids are used or through _vertexFinder and a 1-based counter
 * otherwise. A primitive naming any unknown id is dropped whole. getResult pads user data arrays
 * to one length, packs the lists into int arrays and computes a bounding sphere from referenced
 * vertices only. The id mode must be chosen after initialize and before the first vertex.
 */
package org.zenvirex.viewer.polygons;

import java.util.ArrayList;
import java.util.Hashtable;

import org.zenvirex.viewer.utils.Vector3f;

public class PolygonFileBuilder
{
	/**
	 * _nullData is a sentinel that addVertex recognises by identity, not by content.
	 */
	public PolygonFileBuilder() {
		_nullData.id = Integer.MIN_VALUE;
		initialize();
	}

	/**
	 * Brings every list, table and setting back to defaults so the builder can be reused. _cnt
	 * restarts at 1 because implicit ids are 1-based. The user data table handed to an earlier
	 * result is left intact, and a new table takes its place.
	 */
	public void initialize() {
		_filePath = null;

		_vertices.clear();

		_pointIndices.clear();
		_lineIndices.clear();
		_triangleIndices.clear();
		_quadIndices.clear();
		_polylineIndices.clear();

		_idTable.clear();

		_userDataTable = new Hashtable();

		_vertexFinder.clear();

		_pointTransparency = 0f;
		_lineTransparency = 0f;
		_triangleTransparency = 0f;
		_quadTransparency = 0f;
		_polylineTransparency = 0f;

		_pointSize = 1f;
		_lineWidth = 1f;
		_polylineWidth = 1f;

		// Explicit ids are the default; a caller wanting implicit ids calls useId(false) after
		// construction or initialize, since both reset this flag.
		_useId = true;

		_cnt = 1;
	}

	public void setFilePath(String filePath) {
		_filePath = filePath;
	}

	public void useId(boolean flag) {
		_useId = flag;
	}

	/**
	 * Records a vertex that was rejected. In implicit-id mode it takes up a counter slot without
	 * adding a Vertex, so later vertices keep ids equal to their order of arrival.
	 */
	public void addNullVertex(UserData userData) {
		addVertex(_nullData, userData);
	}

	public void addVertex(VertexData vertexData, UserData userData) {
		boolean addVertex = true;
		int id = 0;
		// The table maps the id to the position the vertex is about to take; a repeated id
		// overwrites the entry, so lookups find the last vertex with that id.
		if (_useId) {
			id = vertexData.id;
			_idTable.put(new Integer(id), new Integer(_vertices.size()));
		}
		else {
			// Example: a valid, a rejected and a valid vertex see _cnt 1, 2, 3, call addIndex(0,
			// true), addIndex(1, false) and addIndex(2, true), and add two Vertex objects with ids
			// 1 and 3.
			if (vertexData != _nullData) {
				id = _cnt;
			}
			else {
				addVertex = false;
			}
			_vertexFinder.addIndex(_cnt-1, addVertex);
			_cnt++;
		}

		if (addVertex) {
			Vertex vertex = new Vertex(id,
					vertexData.x, vertexData.y, vertexData.z,
					vertexData.nx, vertexData.ny, vertexData.nz,
					vertexData.color);
			// The array is sized to the names known so far; fixUserData later pads earlier,
			// shorter arrays.
			vertex.setUserData(processUserData(userData));
			_vertices.add(vertex);
		}
	}

	public void addPoint(int v0) {
		Integer i0 = findVertex(v0);
		if (i0 == null) return;

		_pointIndices.add(i0);
	}

	public void addLine(int v0, int v1) {
		Integer i0 = findVertex(v0);
		if (i0 == null) return;
		Integer i1 = findVertex(v1);
		if (i1 == null) return;

		_lineIndices.add(i0);
		_lineIndices.add(i1);
	}

	public void addTriangle(int v0, int v1, int v2) {
		Integer i0 = findVertex(v0);
		if (i0 == null) return;
		Integer i1 = findVertex(v1);
		if (i1 == null) return;
		Integer i2 = findVertex(v2);
		if (i2 == null) return;

		_triangleIndices.add(i0);
		_triangleIndices.add(i1);
		_triangleIndices.add(i2);
	}

	public void addQuad(int v0, int v1, int v2, int v3) {
		Integer i0 = findVertex(v0);
		if (i0 == null) return;
		Integer i1 = findVertex(v1);
		if (i1 == null) return;
		Integer i2 = findVertex(v2);
		if (i2 == null) return;
		Integer i3 = findVertex(v3);
		if (i3 == null) return;

		_quadIndices.add(i0);
		_quadIndices.add(i1);
		_quadIndices.add(i2);
		_quadIndices.add(i3);
	}

	/**
	 * Ids are resolved into a fresh array first, so a polyline with any unknown id is abandoned
	 * without a partial entry; an empty input adds an empty polyline.
	 */
	public void addPolyline(int[] vertexIndices) {
		int len = vertexIndices.length;
		int[] indices = new int[len];
		for (int i=0;i<len;i++) {
			Integer index = findVertex(vertexIndices[i]);
			if (index == null) return;
			indices[i] = index.intValue();
		}
		_polylineIndices.add(indices);
	}

	public void setPointTransparency(float alpha) {
		_pointTransparency = alpha;
	}

	public void setLineTransparency(float alpha) {
		_lineTransparency = alpha;
	}

	public void setTriangleTransparency(float alpha) {
		_triangleTransparency = alpha;
	}

	public void setQuadTransparency(float alpha) {
		_quadTransparency = alpha;
	}

	public void setPolylineTransparency(float alpha) {
		_polylineTransparency = alpha;
	}

	public void setPointSize(float pointSize) {
		_pointSize = pointSize;
	}

	public void setLineWidth(float lineWidth) {
		_lineWidth = lineWidth;
	}

	public void setPolylineWidth(float lineWidth) {
		_polylineWidth = lineWidth;
	}

	/**
	 * The builder is not reset here, and the result receives the builder's own user data table, so
	 * later addVertex calls would add names to it until initialize swaps in a new table.
	 */
	public PolygonFile getResult() {
		PolygonFile pfile = new PolygonFile();
		pfile.setFilePath(_filePath);

		pfile.setPointTransparency(_pointTransparency);
		pfile.setLineTransparency(_lineTransparency);
		pfile.setTriangleTransparency(_triangleTransparency);
		pfile.setQuadTransparency(_quadTransparency);
		pfile.setPolylineTransparency(_polylineTransparency);

		pfile.setPointSize(_pointSize);
		pfile.setLineWidth(_lineWidth);
		pfile.setPolylineWidth(_polylineWidth);

		// すべての頂点に対してユーザーデータのインデックス配列が同じ長さに
		// なるように調整する。
		fixUserData();

		Vertices vertices = new Vertices();
		vertices.set(_vertices);
		pfile.setVertices(vertices);

		// exists marks each vertex referenced by at least one primitive, so determineSize can
		// ignore vertices nothing draws.
		boolean[] exists = new boolean[_vertices.size()];

		int[] pointIndices = new int[_pointIndices.size()];
		for (int i=0;i<_pointIndices.size();i++) {
			int index = ((Integer)_pointIndices.get(i)).intValue();
			pointIndices[i] = index;
			exists[index] = true;
		}
		pfile.setPointIndices(pointIndices);

		int[] lineIndices = new int[_lineIndices.size()];
		for (int i=0;i<_lineIndices.size();i++) {
			int index = ((Integer)_lineIndices.get(i)).intValue();
			lineIndices[i] = index;
			exists[index] = true;
		}
		pfile.setLineIndices(lineIndices);

		int[] triangleIndices = new int[_triangleIndices.size()];
		for (int i=0;i<_triangleIndices.size();i++) {
			int index = ((Integer)_triangleIndices.get(i)).intValue();
			triangleIndices[i] = index;
			exists[index] = true;
		}
		pfile.setTriangleIndices(triangleIndices);

		int[] quadIndices = new int[_quadIndices.size()];
		for (int i=0;i<_quadIndices.size();i++) {
			int index = ((Integer)_quadIndices.get(i)).intValue();
			quadIndices[i] = index;
			exists[index] = true;
		}
		pfile.setQuadIndices(quadIndices);

		int[][] polylineIndices = new int[_polylineIndices.size()][];
		for (int i=0;i<_polylineIndices.size();i++) {
			int[] indices = (int[])_polylineIndices.get(i);
			polylineIndices[i] = indices;
			for (int j=0;j<indices.length;j++) {
				exists[indices[j]] = true;
			}
		}
		pfile.setPolylineIndices(polylineIndices);

		Vector3f center = new Vector3f();
		float radius = determineSize(exists, center);
		pfile.center().set(center);
		pfile.setRadius(radius);

		pfile.setUserDataTable(_userDataTable);

		return pfile;
	}

	/**
	 * Each name new to the builder gets the next slot number, the table size before insertion, and
	 * the array covers the whole table with NEGATIVE_INFINITY for absent values. Example: a vertex
	 * carrying only t yields [t]; a later vertex carrying only p makes p slot 1 and yields [-inf,
	 * p]. A name repeated within one UserData keeps its later value.
	 */
	private float[] processUserData(UserData userData) {
		int len = userData.numData();
		int[] indices = new int[len];
		for (int i=0;i<len;i++) {
			String name = userData.getName(i);
			Integer nameIndex = (Integer)_userDataTable.get(name);
			if (nameIndex == null) {
				nameIndex = new Integer(_userDataTable.size());
				_userDataTable.put(name, nameIndex);
			}
			indices[i] = nameIndex.intValue();
		}

		// null means no name is known yet; fixUserData replaces it once names exist.
		if (_userDataTable.isEmpty()) return null;

		float[] userDataArray = new float[_userDataTable.size()];

		for (int i=0;i<userDataArray.length;i++) {
			userDataArray[i] = Float.NEGATIVE_INFINITY;
		}
		for (int i=0;i<len;i++) {
			userDataArray[indices[i]] = userData.getValue(i);
		}

		return userDataArray;
	}

	/**
	 * Slots are numbered in the order names appear, so an older array is a prefix of the full
	 * layout and is padded at the end; in the example above the first vertex becomes [t, -inf].
	 * With no names at all every array stays null.
	 */
	private void fixUserData() {
		int numUserData = _userDataTable.size();
		if (numUserData == 0) return;
		for (int i=0;i<_vertices.size();i++) {
			Vertex vertex = (Vertex)_vertices.get(i);
			float[] userDataArray = vertex.getUserData();
			if (userDataArray == null) {
				userDataArray = new float[numUserData];
				for (int j=0;j<userDataArray.length;j++) {
					userDataArray[j] = Float.NEGATIVE_INFINITY;
				}
				vertex.setUserData(userDataArray);
			}
			else if (userDataArray.length < numUserData) {
				float[] buf = new float[numUserData];
				for (int j=0;j<numUserData;j++) {
					buf[j] = (j < userDataArray.length) ?
						userDataArray[j] : Float.NEGATIVE_INFINITY;
				}
				vertex.setUserData(buf);
			}
		}
	}

	private String _filePath;

	/**
	 * 複数の頂点オブジェクトの集合
	 */
	private ArrayList _vertices = new ArrayList();

	private ArrayList _pointIndices = new ArrayList();
	private ArrayList _lineIndices = new ArrayList();
	private ArrayList _triangleIndices = new ArrayList();
	private ArrayList _quadIndices = new ArrayList();
	private ArrayList _polylineIndices = new ArrayList();

	private float _pointTransparency;
	private float _lineTransparency;
	private float _triangleTransparency;
	private float _quadTransparency;
	private float _polylineTransparency;

	private float _pointSize;
	private float _lineWidth;
	private float _polylineWidth;

	/**
	 * ファイル上のVertex IDを使うか
	 */
	private boolean _useId;

	/**
	 * 暗黙的に定義された頂点のIDをセットするためのカウンタ
	 */
	private int _cnt;

	/**
	 * 内部IDからIndex配列のインデックスへの変換表
	 */
	private Hashtable _idTable = new Hashtable();

	/**
	 * 頂点ユーザーデータ名とデータ配列内インデックスの変換表
	 */
	private Hashtable _userDataTable = new Hashtable();

	private VertexFinder _vertexFinder = new VertexFinder();

	private VertexData _nullData = new VertexData();

	/**
	 * Returns null for an unknown id, which makes the add methods drop the primitive; in implicit
	 * mode id 1 is slot 0 of _vertexFinder.
	 */
	private Integer findVertex(int id) {
		if (_useId) {
			return (Integer)_idTable.get(new Integer(id));
		}
		return _vertexFinder.find(id - 1);
	}

	/**
	 * Takes the axis-aligned bounding box of the referenced vertices, puts center at its midpoint
	 * and returns the largest distance from there to a referenced vertex. Example: referenced
	 * vertices at (0,0,0) and (4,2,0) give center (2,1,0) and radius sqrt(5). With none
	 * referenced, center is left unchanged and -1 is returned.
	 */
	private float determineSize(boolean[] exists, Vector3f center)
	{
		float left = Float.POSITIVE_INFINITY;
		float bottom = Float.POSITIVE_INFINITY;
		float back = Float.POSITIVE_INFINITY;
		float right = Float.NEGATIVE_INFINITY;
		float top = Float.NEGATIVE_INFINITY;
		float front = Float.NEGATIVE_INFINITY;

		boolean anyUsedVertex = false;
		// vi always equals i; it indexes exists in step with _vertices.
		int vi = 0;
		for (int i=0;i<_vertices.size();i++) {
			Vertex vertex = (Vertex)_vertices.get(i);
			if (!exists[vi++]) continue;

			float x = vertex.getX();
			float y = vertex.getY();
			float z = vertex.getZ();
			if (x < left) left = x;
			if (y < bottom) bottom = y;
			if (z < back) back = z;
			if (x > right) right = x;
			if (y > top) top = y;
			if (z > front) front = z;
			anyUsedVertex = true;
		}

		if (anyUsedVertex) {
			center.set((right + left)/2, (top + bottom)/2, (front + back)/2);

			// Squared lengths are compared so that only one square root is taken, at the end.
			float maxLengthSquare = 0f;
			vi = 0;
			Vector3f pos = new Vector3f();
			for (int i=0;i<_vertices.size();i++) {
				Vertex vertex = (Vertex)_vertices.get(i);
				if (!exists[vi++]) continue;

				pos.set(vertex.getX() - center.x, vertex.getY() - center.y,
						vertex.getZ() - center.z);
				float lengthSquare = pos.lengthSquared();
				if (lengthSquare > maxLengthSquare) {
					maxLengthSquare = lengthSquare;
				}
			}

			return (float)Math.sqrt(maxLengthSquare);
		}
		else {
			return -1f;
		}
	}
}
