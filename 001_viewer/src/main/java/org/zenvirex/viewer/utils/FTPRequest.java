/*
 * Downloads one file over FTP by driving the control protocol by hand on raw sockets. openStream
 * connects to port 21, logs in anonymously and switches to binary type. It then changes into the
 * URL's directory, issues RETR over a passive or an active data connection, and returns the data
 * socket's stream. close is its counterpart: guided by flags that openStream sets as each stage
 * opens, it shuts the data connection, reads the final reply, sends QUIT and closes the control
 * socket. Replies are gathered by receiveResponse into _responseList, whose last line every code
 * check reads.
 */
package org.zenvirex.viewer.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class FTPRequest{
	public FTPRequest(URL url)
	{
		_url=url;
		_passive=true;
		_responseList=new ArrayList();
	}

	public void setPassive(boolean passive){_passive=passive;}
	public boolean isPassive(){return _passive;}

	public InputStream openStream() throws UnknownHostException,IOException
	{
		String host=_url.getHost();
		String path=_url.getPath();
		String dir=null,file=null;
		// Splits at the last slash: "/pub/a.pdb" gives dir "/pub" and file "a.pdb", while "/a.pdb"
		// gives an empty dir, so no CWD is sent.
		int pos=path.lastIndexOf("/");
		if(pos!=-1){
			dir=path.substring(0,pos);
			file=path.substring(pos+1);
		}else{
			dir="";
			file=path;
		}
		// The greeting is read inside openControlConnection before USER is sent; otherwise each
		// later receiveResponse would pick up the previous reply.
		openControlConnection(host);
		login();

		// type
		sendCommand("TYPE I");
		receiveResponse();

		// directory
		if(!dir.equals("")){
			sendCommand("CWD "+dir);
			receiveResponse();
		}

		// data
		// These flags let close() undo only what was actually opened.
		_openData=true;
		if(_passive) openPassiveDataConnection();
		else openActiveDataConnection();

		sendCommand("RETR "+file);  // may cause error
		receiveResponse();
		// A 550 reply becomes FileNotFoundException. Any reply other than 125 or 150 throws
		// IOException carrying the server's text.
		if(getResponseCode()==550) throw new FileNotFoundException(file);
		if(getResponseCode()!=125) validateResponseCode(150);
		_readData=true;
		// In active mode the server connects back only after RETR, so accept waits here, up to
		// TIMEOUT, rather than in openActiveDataConnection.
		if(!_passive) _dataSocket=_dataServerSocket.accept();
		return _dataSocket.getInputStream();
	}

	/**
	 * Undoes openStream in reverse order, keyed by its flags, so it also works after openStream
	 * failed partway. The data socket is closed before the final transfer reply is read, and the
	 * finally block closes the control socket even if that read or QUIT throws.
	 */
	public void close() throws IOException
	{
		if(_openData){
			if(_passive) closePassiveDataConnection();
			else closeActiveDataConnection();
			_openData=false;
		}
		try{
			if(_readData){
				receiveResponse();
			}
			if(_openControl) logout();
		}finally{
			_readData=false;
			if(_openControl){
				closeControlConnection();
				_openControl=false;
			}
		}
	}

	public static final String USER="anonymous";
	public static final String PASS="user@mail.example";
	private URL _url;
	private boolean _passive;
	private Socket _controlSocket;
	private Socket _dataSocket;
	private ServerSocket _dataServerSocket;
	private BufferedWriter _controlWriter;
	private BufferedReader _controlReader;
	private ArrayList _responseList;
	private boolean _openControl;
	private boolean _openData;
	private boolean _readData;
	private boolean _dump=false;
	private static final int PORT=21;
	private static final int TIMEOUT=60000;

	private void login() throws IOException
	{
		sendCommand("USER "+USER);
		receiveResponse();
		sendCommand("PASS "+PASS);
		receiveResponse();
	}

	private void logout() throws IOException
	{
		sendCommand("QUIT");
		receiveResponse();
	}

	private void sendCommand(String cmd) throws IOException
	{
		_controlWriter.write(cmd+"\r\n");
		_controlWriter.flush();
		if(_dump) System.out.println(">"+cmd);
	}

	/**
	 * Collects one reply, which may span several lines: a line starting with three digits and not
	 * followed by '-' ends it, so "230-Welcome" continues and "230 Ready" stops. End of stream
	 * also stops the loop; a silent server makes readLine throw once TIMEOUT passes.
	 */
	private void receiveResponse() throws IOException
	{
		String line="";
		_responseList.clear();
		while(true){
			line=_controlReader.readLine();
			if(line==null) break;
			_responseList.add(line);
			if(line.length()>=3 && isInt(line.substring(0,3)) && (line.length()==3 || line.charAt(3)!='-')) break;
		}
		if(_dump){
			for(int i=0;i<_responseList.size();i++) System.out.println(_responseList.get(i));
		}
	}

	private String getLastResponse()
	{
		return _responseList.size()>0?(String)_responseList.get(_responseList.size()-1):null;
	}

	/**
	 * Returns -1 when there is no reply line or its first three characters don't parse, a value no
	 * expected code equals.
	 */
	private int getResponseCode()
	{
		int code=-1;
		String response=getLastResponse();
		if(response!=null){
			try{
				code=Integer.parseInt(response.substring(0,3));
			}catch(NumberFormatException e){
			}
		}
		return code;
	}

	private void validateResponseCode(int code) throws IOException
	{
		if(getResponseCode()!=code){
			String response=getLastResponse();
			if(response==null) response="";
			throw new IOException(response);
		}
	}

	/**********************
	 * control connection *
	 **********************/

	private void openControlConnection(String host) throws UnknownHostException,IOException
	{
		_controlSocket=new Socket(host,PORT);
		_controlSocket.setSoTimeout(TIMEOUT);
		_controlWriter=new BufferedWriter(new OutputStreamWriter(_controlSocket.getOutputStream()));
		_controlReader=new BufferedReader(new InputStreamReader(_controlSocket.getInputStream()));
		_openControl=true;
		receiveResponse();
	}

	private void closeControlConnection() throws IOException
	{
		if(_controlWriter!=null) _controlWriter.close();
		if(_controlReader!=null) _controlReader.close();
		if(_controlSocket!=null) _controlSocket.close();
	}

	/********************
	 * data connections *
	 ********************/

	private void openPassiveDataConnection() throws UnknownHostException,IOException
	{
		sendCommand("PASV");
		receiveResponse();
		validateResponseCode(227);
		// The address comes from the six numbers in parentheses in the 227 reply; a reply without
		// them ends the request with IOException.
		Object ret[]=extractAddress((String)_responseList.get(_responseList.size()-1));
		if(ret==null) throw new IOException("Can't resolve server address.");
		String host=(String)ret[0];
		int port=((Integer)ret[1]).intValue();
		_dataSocket=new Socket(host,port);
		_dataSocket.setSoTimeout(TIMEOUT);
	}

	private void openActiveDataConnection() throws UnknownHostException,IOException
	{
		// Port 0 picks any free local port; a backlog of 1 suits the single data connection the
		// server makes.
		_dataServerSocket=new ServerSocket(0,1);
		int localPort=_dataServerSocket.getLocalPort();
		// PORT wants the address and port as six comma-separated numbers, and the port splits into
		// high and low bytes; for example, 50000 gives 195,80, since 195*256+80=50000.
		String localHost=InetAddress.getLocalHost().getHostAddress().replace('.',',');
		String hostPort=localHost+","+localPort/256+","+(localPort&0xFF);
		sendCommand("PORT "+hostPort);
		receiveResponse();
		validateResponseCode(200);
		_dataServerSocket.setSoTimeout(TIMEOUT);
	}

	private void closePassiveDataConnection() throws IOException
	{
		if(_dataSocket!=null) _dataSocket.close();
	}

	private void closeActiveDataConnection() throws IOException
	{
		if(_dataSocket!=null) _dataSocket.close();
		if(_dataServerSocket!=null) _dataServerSocket.close();
	}

	private Object[] extractAddress(String s)
	{
		/*
		 * extract ip addess and port number
		 *   from 227 Entering Passive Mode (203,0,113,10,234,244).
		 *
		 *   host = 203.0.113.10
		 *   port = 234*256+244
		 */
		String host;
		int port=0;
		int i0=s.indexOf("(");
		int i1=s.indexOf(")");
		int i=i0;
		for(int n=0;n<4;n++) i=s.indexOf(",",i+1); // i is at the fourth comma
		int j=s.lastIndexOf(",");                  // j is at the fifth comma
		if(i0<0||i<0||j<0||i1<0) return null;
		host=s.substring(i0+1,i).replace(',','.');
		try{
			int high=Integer.parseInt(s.substring(i+1,j));
			int low=Integer.parseInt(s.substring(j+1,i1));
			port=256*high+low;
		}catch(NumberFormatException e){
			return null;
		}
		return new Object[]{host,new Integer(port)};
	}

	private boolean isInt(String s)
	{
		boolean isint=true;
		try{
			Integer.parseInt(s);
		}catch(NumberFormatException e){
			isint=false;
		}
		return isint;
	}
}
