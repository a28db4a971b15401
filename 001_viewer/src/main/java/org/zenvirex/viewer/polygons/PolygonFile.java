/*
 * Holds one loaded polygon model: the vertex list, index arrays for points, lines, triangles,
 * quads and polylines, per-primitive transparency and size settings, a bounding sphere and a table
 * from user data names to slots in each vertex's user data array. PolygonFileBuilder fills these
 * through the setters. setVertices also rebuilds the per-vertex select and display BitSets and the
 * selected count, so it must run before those flags are used.
 */
package org.zenvirex.viewer.polygons;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;

import org.zenvirex.viewer.images.PolygonImage;
import org.zenvirex.viewer.utils.Vector3f;

public class PolygonFile
{
	public void setFilePath(String filePath) {
		_filePath = filePath;
	}
	public String getFilePath() {
		return _filePath;
	}

	public void setFileId(int fileId) {
		_fileId = fileId;
	}
	public int getFileId() {
		return _fileId;
	}

	public void setSelected(boolean flag) {
		_selected = flag;
	}
	public boolean isSelected() {
		return _selected;
	}

	public void setDisplayed(boolean flag) {
		_displayed = flag;
	}
	public boolean isDisplayed() {
		return _displayed;
	}

	/**
	 * Replacing the vertices discards any earlier selection and display state.
	 */
	public void setVertices(Vertices vertices) {
		_vertices = vertices;
		initializeFlags();
	}
	public Vertices getVertices() {
		return _vertices;
	}

	/**
	 * Returns the stored BitSet itself, so the caller's changes act on this file directly; both
	 * getters return null until setVertices has run.
	 */
	public BitSet getSelectFlags() {
		return _selectFlags;
	}
	public BitSet getDisplayFlags() {
		return _displayFlags;
	}

	/**
	 * Entries are positions in the Vertices list, not vertex ids; the builder stores triangles as
	 * three entries each and quads as four.
	 */
	public void setPointIndices(int[] pointIndices) {
		_pointIndices = pointIndices;
	}
	public int[] getPointIndices() {
		return _pointIndices;
	}

	public void setLineIndices(int[] lineIndices) {
		_lineIndices = lineIndices;
	}
	public int[] getLineIndices() {
		return _lineIndices;
	}

	public void setTriangleIndices(int[] polygonIndices) {
		_triangleIndices = polygonIndices;
	}
	public int[] getTriangleIndices() {
		return _triangleIndices;
	}

	public void setQuadIndices(int[] polygonIndices) {
		_quadIndices = polygonIndices;
	}
	public int[] getQuadIndices() {
		return _quadIndices;
	}

	/**
	 * Each inner array is one polyline and may have its own length.
	 */
	public void setPolylineIndices(int[][] polylineIndices) {
		_polylineIndices = polylineIndices;
	}
	public int[][] getPolylineIndices() {
		return _polylineIndices;
	}

	public void setPointTransparency(float alpha) {
		_pointTransparency = alpha;
	}
	public float getPointTransparency() {
		return _pointTransparency;
	}

	public void setLineTransparency(float alpha) {
		_lineTransparency = alpha;
	}
	public float getLineTransparency() {
		return _lineTransparency;
	}

	public void setTriangleTransparency(float alpha) {
		_triangleTransparency = alpha;
	}
	public float getTriangleTransparency() {
		return _triangleTransparency;
	}

	public void setQuadTransparency(float alpha) {
		_quadTransparency = alpha;
	}
	public float getQuadTransparency() {
		return _quadTransparency;
	}

	public void setPolylineTransparency(float alpha) {
		_polylineTransparency = alpha;
	}
	public float getPolylineTransparency() {
		return _polylineTransparency;
	}

	public void setPointSize(float pointSize) {
		_pointSize = pointSize;
	}
	public float getPointSize() {
		return _pointSize;
	}

	public void setLineWidth(float lineWidth) {
		_lineWidth = lineWidth;
	}
	public float getLineWidth() {
		return _lineWidth;
	}

	public void setPolylineWidth(float lineWidth) {
		_polylineWidth = lineWidth;
	}
	public float getPolylineWidth() {
		return _polylineWidth;
	}

	/**
	 * offset and center return the stored vectors themselves, which callers change in place with
	 * set, as the builder does for center.
	 */
	public Vector3f offset() {
		return _offset;
	}
	public Vector3f center() {
		return _center;
	}
	/**
	 * PolygonFileBuilder stores -1 here when no primitive references any vertex.
	 */
	public void setRadius(float radius) {
		_radius = radius;
	}
	public float getRadius() {
		return _radius;
	}

	public void setImage(PolygonImage image) {
		_image = image;
	}
	public PolygonImage getImage() {
		return _image;
	}

	public void setUserDataTable(Hashtable table) {
		_userDataTable = table;
	}
	/**
	 * setUserDataTable must have been called first, or this and the two methods below throw
	 * NullPointerException.
	 */
	public int numUserData() {
		return _userDataTable.size();
	}
	/**
	 * Names come in Hashtable enumeration order, which need not match their slot numbers; use
	 * getUserDataIndex to find a name's slot.
	 */
	public String[] getUserDataNames() {
		int numUserData = _userDataTable.size();
		String[] names = new String[numUserData];
		Enumeration e = _userDataTable.keys();
		for (int i=0;i<numUserData;i++) {
			names[i] = (String)e.nextElement();
		}
		return names;
	}
	/**
	 * Returns -1 for a name not in the table.
	 */
	public int getUserDataIndex(String name) {
		Integer index = (Integer)_userDataTable.get(name);
		return (index != null) ? index.intValue() : -1;
	}

	private String _filePath;
	private int _fileId;

	/**
	 * Both start true, so a new file counts as selected and shown.
	 */
	private boolean _selected = true;
	private boolean _displayed = true;

	private Vertices _vertices;
	private BitSet _selectFlags;
	private BitSet _displayFlags;

	private int[] _pointIndices;
	private int[] _lineIndices;
	private int[] _triangleIndices;
	private int[] _quadIndices;
	private int[][] _polylineIndices;

	private float _pointTransparency;
	private float _lineTransparency;
	private float _triangleTransparency;
	private float _quadTransparency;
	private float _polylineTransparency;

	private float _pointSize;
	private float _lineWidth;
	private float _polylineWidth;

	private Vector3f _offset = new Vector3f();
	private Vector3f _center = new Vector3f();
	private float _radius;

	private PolygonImage _image = new PolygonImage();

	/**
	 * 頂点ユーザーデータ名とデータ配列内インデックスの変換表
	 */
	private Hashtable _userDataTable;

	/**
	 * new BitSet(n) only reserves room with all bits clear, so the loop sets each bit, marking
	 * every vertex selected and displayed.
	 */
	private void initializeFlags() {
		int numVertices = _vertices.length();
		_selectFlags = new BitSet(numVertices);
		_displayFlags = new BitSet(numVertices);
		for (int i=0;i<numVertices;i++) {
			_selectFlags.set(i);
			_displayFlags.set(i);
		}
		_selectVertexCount = numVertices;
	}

	/**
	 * This class never recomputes the count from _selectFlags; callers that change the flags keep
	 * it in step themselves.
	 */
	public void setSelectVertexCount(int count) {
		_selectVertexCount = count;
	}

	public int getSelectVertexCount() {
		return _selectVertexCount;
	}

	private int _selectVertexCount;
}
