/*
 * Parses a polygon XML document with SAX and feeds what it finds into a PolygonFileBuilder, whose
 * result the read methods return. Each read call creates a fresh builder, readFile turns I/O and
 * permission failures into RecoverableException, and parse runs the parser with this object as its
 * handler. startElement and endElement track element depth in _currNodes and set per-section
 * flags, so items such as <vertex> or <point> are handled only at depth three inside their
 * matching section. Vertex attributes go into the shared _vertexData and _userData buffers, which
 * endElement hands to the builder when the vertex closes.
 */
package org.zenvirex.viewer.polygons;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.ResourceRequest;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolygonFileReader extends DefaultHandler {

    // 読み込み途中のファイルの保持用に利用するデータ
    private PolygonFileBuilder _builder;

    // 読み込み途中の情報を通知するためのオブジェクト
    private MessageListener _listener;

    // 現在処理中の要素
    private ArrayList _currNodes;

    // 現在処理中の<vertices>, <point_array>, <line_array>, <triangle_array>, <quad_array>, <polyline_array>
    // この値が偽の場合は，もはやこれらの要素を読み込む必要はない．
    // 例えば，<point_array>から一つ取りに来たときには，_inPointArrayの値をみて<point_array>を読んでいるかどうかを
    // 事前に判断できる．
    private boolean _inVertices;
    private boolean _inPointArray;
    private boolean _inLineArray;
    private boolean _inTriangleArray;
    private boolean _inQuadArray;
    private boolean _inPolylineArray;

    // 現在読み込み処理をしているデータ
    private VertexData _vertexData;
    /**
     * Holds the <user_data> pairs of the vertex being read; processVertex clears it and
     * processUserData appends to it, so its contents belong to the most recent <vertex>.
     */
    private UserData _userData;
    /**
     * Set by processVertex only when id, position, normal and color all pass its checks;
     * endElement reads it on </vertex> to choose between adding the vertex, adding a null vertex,
     * or dropping it.
     */
    private boolean _addVertex;

    // <vertices>のid_numbers属性が存在して，なおかつ値がignoreであるときには，
    // idは利用しない．<vertex >の順序を0, 1, 2, 3, .... として利用する．
    private boolean _useId;

    /**
     * _useId is set to true here and again by startDocument for each document.
     */
    public PolygonFileReader(MessageListener listener) {
        _listener = listener;
        // These buffers are allocated once and reused for every vertex and every read call rather
        // than per document.
        _currNodes = new ArrayList();
        _vertexData = new VertexData();
        _userData = new UserData();
        _useId = true;
    }

    public PolygonFile read(File file) throws RecoverableException {
        // A new builder per call keeps data from earlier reads out of this result; the absolute
        // path is stored as the file path.
        _builder = new PolygonFileBuilder();
        _builder.setFilePath(file.getAbsolutePath());
        readFile(new ResourceRequest(file));
        return _builder.getResult();
    }

    public PolygonFile read(URL url) throws RecoverableException {
        _builder = new PolygonFileBuilder();
        _builder.setFilePath(url.toString());

        // Unlike read(File), this reports progress, and the finally block calls end even when
        // reading throws, so each begin(1) is paired with one end.
        if (_listener != null) {
            _listener.begin(1);
            _listener.appendMessage("Retrieving a polygon file");
        }

        try {
            readFile(new ResourceRequest(url));

        } finally {
            if (_listener != null) {
                _listener.end();
            }
        }

        return _builder.getResult();
    }

    /**
     * FileNotFoundException and UnknownHostException are caught before IOException because they
     * are its subclasses; Java rejects a subclass catch placed after its superclass catch.
     */
    private void readFile(ResourceRequest req) throws RecoverableException {
        try {
            parse(req);

        } catch (FileNotFoundException e) {
            throw new RecoverableException("Can't Find Polygon File.");

        } catch (UnknownHostException e) {
            throw ExceptionUtil.handleUnknownHostException(e);

        } catch (IOException e) {
            throw ExceptionUtil.handleIOException(e);

        } catch (AccessControlException e) {
            // AccessContoroなので，例外をつくる．
            if (ExceptionUtil.isPropertyPermission(e)) {
                throw ExceptionUtil.handlePropertyPermission();

            } else {
                throw new RecoverableException("Can't Find Polygon File.");
            }
        }
    }

    /**
     * The parser calls back into startDocument, startElement and endElement on this object during
     * sp.parse, so the builder is filled as a side effect of this call.
     */
    private void parse(ResourceRequest req) throws IOException, RecoverableException {
        InputStream in = null;

        try {
            in = req.openStream();

            SAXParserFactory spf = SAXParserFactory.newInstance();
            // The handlers match on localName, which SAX may leave empty when the parser is not
            // namespace-aware.
            spf.setNamespaceAware(true);
            // 外部エンティティは読み込まない
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();

            sp.parse(in, this);

        } catch (SAXException e) {
            throw ExceptionUtil.handleSAXException(e);

        } catch (ParserConfigurationException e) {
            throw ExceptionUtil.handleParserConfigurationException(e);

        } finally {
            // The null check covers openStream throwing before in is assigned; dispose runs in
            // every case, including failures.
            if (in != null) {
                in.close();
            }
            req.dispose();
        }
    }

    /**
     * ドキュメント解析開始の通知
     */
    public void startDocument() throws SAXException {
        // Resets depth tracking and section flags so a reused reader starts each document clean;
        // _useId returns to true because only an id_numbers attribute of ignore in the new
        // document may turn it off.
        _currNodes.clear();
        _inVertices = false;
        _inPointArray = false;
        _inLineArray = false;
        _inTriangleArray = false;
        _inQuadArray = false;
        _inPolylineArray = false;
        _useId = true;
    }

    /**
     * 要素の一覧
     *
     * - <vertices>
     * - <vertex>
     * - <point_array>
     * - <point>
     * - <line_array>
     * - <line>
     * - <triangle_array>
     * - <triangle>
     * - <quad_array>
     * - <quad>
     * - <polyline_array>
     * - <polyline>
     * - <user_data>
     */
    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // The root element counts as depth one, so a child of the root such as <vertices> is at
        // size 2 and an item such as <vertex> is at size 3.
        _currNodes.add(localName); // 自分自分を含めているので，現在処理中の要素は_currNodes.get(_currNodes.size() - 1);

        // 入っているリストの大きさが 4 のときは，要素の入れ子数を示している．
        // 4の値のときに現在処理中の要素は，<user_data>のはず．
        if (_currNodes.size() == 4) {
            // Any other element at depth four is ignored.
            if (localName.equals("user_data")) {
                processUserData(attrs);
            }

        } else if (_currNodes.size() == 3) {
            // Each branch also needs the flag of its enclosing section, so for example a <point>
            // inside <line_array> is skipped rather than read as a point.
            if (_inVertices && localName.equals("vertex")) {
                processVertex(attrs.getValue("id"), attrs.getValue("image"));

            } else if (_inPointArray && localName.equals("point")) {
                processPoint(attrs.getValue("vertex"));

            } else if (_inLineArray && localName.equals("line")) {
                processLine(attrs.getValue("vertex"));

            } else if (_inTriangleArray && localName.equals("triangle")) {
                processTriangle(attrs.getValue("vertex"));

            } else if (_inQuadArray && localName.equals("quad")) {
                processQuad(attrs.getValue("vertex"));

            } else if (_inPolylineArray && localName.equals("polyline")) {
                processPolyline(attrs.getValue("vertex"));
            }

        } else if (_currNodes.size() == 2) {
            if (localName.equals("vertices")) {
                _inVertices = true;
                String id_numbers = attrs.getValue("id_numbers");
                // <vertices id_numbers="ignore">の場合には，<vertex>のidを，リストの中での順序に変換する．
                // 具体的には 0, 1, 2, 3, 4, ... と< vertex >のindexを利用する．
                if (id_numbers != null &&
                    id_numbers.equals("ignore")) {
                    // endElement reads _useId to decide whether an invalid vertex leaves a null
                    // placeholder instead of being dropped.
                    _useId = false;
                    _builder.useId(false);
                }

            } else if (localName.equals("point_array")) {
                _inPointArray = true;
                String transparency = attrs.getValue("transparency");
                // handleTransparency turns a missing, unparsable or out-of-range value into 0.0,
                // and handleSize turns a missing, unparsable or non-positive value into 1.0, so
                // each setter receives a number in range.
                _builder.setPointTransparency(handleTransparency(transparency));

                String size = attrs.getValue("size");
                _builder.setPointSize(handleSize(size));

            } else if (localName.equals("line_array")) {
                _inLineArray = true;
                String transparency = attrs.getValue("transparency");
                _builder.setLineTransparency(handleTransparency(transparency));

                String width = attrs.getValue("width");
                // Line width goes through handleSize and so shares its default of 1.0 with point
                // size.
                _builder.setLineWidth(handleSize(width));

            } else if (localName.equals("triangle_array")) {
                _inTriangleArray = true;
                String transparency = attrs.getValue("transparency");
                // Triangles and quads read only transparency; no size or width is taken for them.
                _builder.setTriangleTransparency(handleTransparency(transparency));

            } else if (localName.equals("quad_array")) {
                _inQuadArray = true;
                String transparency = attrs.getValue("transparency");
                _builder.setQuadTransparency(handleTransparency(transparency));

            } else if (localName.equals("polyline_array")) {
                _inPolylineArray = true;
                String transparency = attrs.getValue("transparency");
                _builder.setPolylineTransparency(handleTransparency(transparency));

                String width = attrs.getValue("width");
                _builder.setPolylineWidth(handleSize(width));
            }
        }
    }

    /**
     * The close-side work runs before _currNodes is popped, so its size still counts the closing
     * element itself and matches the depths used in startElement.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // 入っているリストの大きさが 3 で，<vertex>タグが終了した場合は，
        // _vertexDataに, id, x, y, z, nx, ny, nz, color，_userDataに複数のユーザーデータが入っている．

        if (_currNodes.size() == 3) {
            // With _useId true and an invalid vertex, neither inner branch runs, so the vertex is
            // dropped without a placeholder.
            if (_inVertices &&
                localName.equals("vertex")) {
                // _builderの頂点リストに，処理中の頂点データ(_vertexData, _userData)を追加．
                if (_addVertex) {
                    _builder.addVertex(_vertexData, _userData);

               // idを利用しない場合は，不正な頂点の代わりにnullの頂点を追加する．
               } else if (!_useId) {
                   _builder.addNullVertex(_userData);
               }
            }
        }

        if (_currNodes.size() == 2) {
            // <vertices> </vertices>の範囲は終了したので，リセット
            if (localName.equals("vertices")) {
                // Clearing the flag stops a later <vertex> outside this section from being read as
                // a vertex.
                _inVertices = false;

            // <point_array> </point_array>
            } else if (localName.equals("point_array")) {
                _inPointArray = false;

            // <line_array> </line_array>
            } else if (localName.equals("line_array")) {
                _inLineArray = false;

            // <triangle_array> </triangle_array>
            } else if (localName.equals("triangle_array")) {
                _inTriangleArray = false;

            // <quad_array> </quad_array>
            } else if (localName.equals("quad_array")) {
                _inQuadArray = false;

            // <polyline_array> </polyline_array>
            } else if (localName.equals("polyline_array")) {
                _inPolylineArray = false;
            }
        }

        // This always undoes the add made by the matching startElement, since SAX reports start
        // and end events in nesting order.
        _currNodes.remove(_currNodes.size() - 1);  // 処理したので，消す
    }

    /**
     * Validates one <vertex> and fills _vertexData; any early return leaves _addVertex false,
     * which endElement treats as an invalid vertex.
     */
    private void processVertex(String id, String image) {
        // Both are reset first so a rejected vertex cannot inherit the flag or user data of the
        // previous one.
        _addVertex = false;
        _userData.clear();

        // idとimage属性が存在している場合のみ処理．
        if (id == null || image == null) {
            return;
        }

        // image is split on whitespace into x y z nx ny nz r g b; for example "1 2 3 0 0 1 255 128
        // 0" gives position (1,2,3), normal (0,0,1) and color 0xFFFF8000.
        StringTokenizer st = new StringTokenizer(image);

        // imageの個数は，9つ以外は無効
        if (st.countTokens() != 9) {
            return;
        }
        try {

            // id
            _vertexData.id = Integer.parseInt(id);

            // position
            _vertexData.x = Float.parseFloat(st.nextToken());
            _vertexData.y = Float.parseFloat(st.nextToken());
            _vertexData.z = Float.parseFloat(st.nextToken());

            // normal
            _vertexData.nx = Float.parseFloat(st.nextToken());
            _vertexData.ny = Float.parseFloat(st.nextToken());
            _vertexData.nz = Float.parseFloat(st.nextToken());

            // 法線ベクトルが(0, 0, 0)の場合は、無効
            if (_vertexData.nx*_vertexData.nx +
                _vertexData.ny*_vertexData.ny +
                _vertexData.nz*_vertexData.nz == 0) {
                // Only a squared length of exactly zero is rejected, but in float a tiny normal
                // such as (1e-30, 0, 0) squares to zero and is rejected too.
                return;
            }

            // color
            int rr = (int)Float.parseFloat(st.nextToken());
            int gg = (int)Float.parseFloat(st.nextToken());
            int bb = (int)Float.parseFloat(st.nextToken());

            // rgbの値は，0から255までの間でない場合は，無効．
            if (rr < 0 || rr > 255 ||
                gg < 0 || gg > 255 ||
                bb < 0 || bb > 255) {
                return;
            }

            // Alpha is fixed at 255, so every accepted vertex is fully opaque.
            _vertexData.color = getColorValue(rr, gg, bb, 255);

            // Set last so it becomes true only after every field of _vertexData has been written
            // for this vertex.
            _addVertex = true;

        } catch (NumberFormatException e) {
            return;
        }
    }

    /**
     * Packs the channels as 0xAARRGGBB; masking each with 0xff keeps it to eight bits so it cannot
     * spill into a neighbouring channel.
     */
    private final int getColorValue(int r, int g, int b, int a) {
        return ((a & 0xff) << 24) |
               ((r & 0xff) << 16) |
               ((g & 0xff) <<  8) |
               ((b & 0xff) <<  0);
    }

    /**
     * Every attribute of <user_data> becomes one name/value pair under its local name; values that
     * are not floats are skipped one at a time, so attributes a="1.5" and b="x" add only a with
     * 1.5.
     */
    private void processUserData(Attributes attrs) {
        int numAttrs = attrs.getLength();

        for (int i = 0; i < numAttrs; i++) {
            try {
                String name = attrs.getLocalName(i);   // <user_data>タグの属性名
                float value = Float.parseFloat(attrs.getValue(i)); // <user_data>タグの属性値
                _userData.add(name, value);

            } catch (NumberFormatException e) {
                // ユーザーデータに必要なのは float が入っているので，exception発生時は何もしない．
            }
        }
    }

    /**
     * @param vertex_list  点を構成する頂点のリスト（この場合は，Idの値が１つ）
     *
     */
    private void processPoint(String vertex_list) {
        if (vertex_list == null) {
            return;

        } else {
            // handleVertexAttribute returns null unless exactly one integer is present, and then
            // nothing is added.
            int[] id_list = handleVertexAttribute(vertex_list, 1);

            if (id_list != null) {
                _builder.addPoint(id_list[0]);
            }
        }
    }

    /**
     * @param vertex_list  線を構成する頂点のリスト（この場合は，Id値が２つ）
     *
     */
    private void processLine(String vertex_list) {
        if (vertex_list == null) {
            return;
        } else {
            // A line needs exactly two integer ids, such as "4 9"; "4" or "4 x" adds nothing.
            int[] id_list = handleVertexAttribute(vertex_list, 2);

            if (id_list != null) {
                _builder.addLine(id_list[0], id_list[1]);
            }
        }
    }

    /**
     * @param vertex_list  三角形を構成する頂点のリスト（この場合は，Id値が３つ）
     *
     */
    private void processTriangle(String vertex_list) {
        if (vertex_list == null) {
            return;
        } else {
            // Three integer ids are required; any other count or a non-integer token adds no
            // triangle.
            int[] id_list = handleVertexAttribute(vertex_list, 3);

            if (id_list != null) {
                _builder.addTriangle(id_list[0], id_list[1], id_list[2]);
            }            
        }
    }

    /**
     * @param vertex_list  四角形を構成する頂点のリスト（この場合は，Id値が４つ）
     *
     */
    private void processQuad(String vertex_list) {
        if (vertex_list == null) {
            return;
        } else {
            // Four integer ids are required; any other count or a non-integer token adds no quad.
            int[] id_list = handleVertexAttribute(vertex_list, 4);

            if (id_list != null) {
                _builder.addQuad(id_list[0], id_list[1], id_list[2], id_list[3]);
            }            
        }
    }

    /**
     * @param vertex_list  折れ線を構成する頂点のリスト（Id値の数は，２つ以上）
     *
     */
    private void processPolyline(String vertex_list) {
        if (vertex_list == null) {
            return;
        } else {
            // Count 0 accepts any number of ids; lists of zero or one id are then dropped here
            // because a polyline needs at least two.
            int[] id_list = handleVertexAttribute(vertex_list, 0);
            if (id_list == null || id_list.length <= 1) {
                return;

            } else {
                _builder.addPolyline(id_list);
            }            
        }
    }

    /**
     * @param vertex_list  <point><line><triangle>などのvertex属性の文字列
     * @param count        vertex属性に含まれる頂点の数
     *
     */
    private int[] handleVertexAttribute(String vertex_list, int count) {
        // Splits on whitespace and parses each token as an int; returns null on a count mismatch
        // or any non-integer token, so callers add all ids or none.
        StringTokenizer st = new StringTokenizer(vertex_list);

        // polylineの場合は，count == 0となるので，
        // 頂点の数に応じて，配列の大きさが決まる．
        if (count == 0) {
            // With count 0 an empty string gives a zero-length array rather than null.
            count = st.countTokens();

        } else {
            if (st.countTokens() != count) {
                return null;
            }
        }

        int[] id_list = new int[count];

        try {
            for (int i = 0; i < count; i++) {
                id_list[i] = Integer.parseInt(st.nextToken());
            }

        } catch (NumberFormatException e) {
            return null;
        }

        return id_list;
    }

    /**
     * Returns 0.0 for null, unparsable or out-of-range input; for example "0.4" gives 0.4 but
     * "1.5" gives 0.0.
     */
    private float handleTransparency(String transparency) {
        float result = 0.0f;

        if (transparency != null) {
            try {
                float f = Float.parseFloat(transparency);

                // transparencyは0.0から1.0の間でないといけない．
                if (f >= 0.0f && f <= 1.0f) {
                    result = f;
                }

            } catch (NumberFormatException e) {
                // 何もしない(transparencyの値が0となる)
            }
        }

        return result;
    }

    /**
     * Returns 1.0 unless the value parses to a positive float; "2.5" gives 2.5, while "0" or "-1"
     * give 1.0.
     */
    private float handleSize(String size) {
        float result = 1.0f;

        if (size != null) {
            try {
                float f = Float.parseFloat(size);

                // sizeは0.0より大きくないといけない．
                if (f > 0.0f) {
                    result = f;
                }

            } catch (NumberFormatException e) {
                // 何もしない(sizeの値が1.0となる)
            }
        }

        return result;
    }
}
