package com.amazon.atlas.extras.debug;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.amazon.atlas.utils.Utils;
import com.amazon.cedar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.params.BasicHttpParams;

/**
 * Allows content to be injected into Atlas via a debugging console.  Network
 * traffic goes to the IP address and port represented by
 * {@link #SERVER_PORT} on the device to which Atlas is connected.
 */
public class DebugServer implements Runnable, DebugConsole.Listener
{
    private static final String TAG = "AtlasDebugServer";

    /**
     * Special strings in the DEBUG HTML file that should be replaced.
     */
    private static final String
        ANDROID_STRING_TITLE = "AndroidString.title",
        ANDROID_STRING_EXECUTE = "AndroidString.execute";

    /**
     * Port on which debug socket is opened
     */
    private static final int SERVER_PORT = 8126;

    /**
     * Unique ID for the debug notification.
     */
    private static final int DEBUG_NOTIFICATION_ID = 42;

    /**
     * Length of an entity that does not advertise a content length
     */
    private static final long LENGTH_UNKNOWN = -1L;

    /**
     * Time to wait for the result of an evaluated script
     */
    private static final int TIMEOUT = 1000;  // milliseconds

    /**
     * If the buffer exceeds this size, elements will be dropped
     */
    private static final int BUFFER_LIMIT = 1024 * 1024;

    /**
     * When the buffer is truncated, this much data will be erased from the front.
     */
    private static final int BUFFER_DROP = BUFFER_LIMIT / 2;

    /**
     * Simple status line for signalling successful responses.
     */
    private static final StatusLine STATUS_200 = new BasicStatusLine(
        new ProtocolVersion("HTTP", 1, 1), 200, "OK");
    private static final StatusLine STATUS_400 = new BasicStatusLine(
        new ProtocolVersion("HTTP", 1, 1), 400, "Bad Request");
    private static final StatusLine STATUS_404 = new BasicStatusLine(
        new ProtocolVersion("HTTP", 1, 1), 404, "Not Found");

    /**
     * Basic resources, for injecting simply the index document and other simple, defaults.
     */
    private static final Map<String, Integer> RESOURCES = new HashMap<String, Integer>();
    public static final String
        ACTION_START_DEBUG_SERVER = "com.amazon.atlas.debugserver.start",
        ACTION_STOP_DEBUG_SERVER = "com.amazon.atlas.debugserver.stop";
    static {
        RESOURCES.put("/", R.raw.debug_html);
        RESOURCES.put("/debug.css", R.raw.debug_css);
        RESOURCES.put("/debug.js", R.raw.debug_js);
        RESOURCES.put("/jquery.js", R.raw.jquery);
    }

    private Context mCtx = null;
    private Resources mRes = null;
    private WifiManager mWifiManager = null;
    private Class<?> mIntentHandler = null;
    private DebugConsole mConsole = null;
    private BroadcastReceiver mWifiReceiver = null;
    private boolean mReceiverRegistered = false;

    private Thread mThread = null;
    private ServerSocket mServer = null;
    private StringBuilder mBuffer = new StringBuilder();

    private String mSSID = null;
    private InetAddress mInetAddr = null;

    /**
     * Create a new debugging server inside the provided context.
     *
     * @param ctx the Activity in which to register this server
     * @param res the resources that contain the content to be displayed
     * @param console the JavaScript console to attach
     */
    public DebugServer(Activity ctx, Resources res, DebugConsole console)
    {
        mCtx = ctx;
        mIntentHandler = ctx.getClass();
        mRes = res;
        mConsole = console;

        mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        console.addListener(this);

        final DebugServer server = this;

        mWifiReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                synchronized (server)
                {
                    String otherSSID = Utils.getNetworkName(mCtx);
                    if (otherSSID == null || !otherSSID.equals(mSSID))
                    {
                        Log.d(TAG, "Stopping debug server: left the original "
                            + "wifi network");
                        stop();
                    }
                }
            }
        };

        updateNotification();
    }

    /**
     * Retrieve and note separately the SSID and IP for this connection.
     */
    private void recordNetworkInfo()
    {
        if (mWifiManager != null)
        {
            WifiInfo active = mWifiManager.getConnectionInfo();
            if (active != null)
            {
                mSSID = active.getSSID();

                int ip = active.getIpAddress();
                try
                {
                    // the IPv4 address is packed into the int with its first byte lowest
                    mInetAddr = InetAddress.getByAddress(new byte[] {
                        (byte) ip, (byte) (ip >>> 8),
                        (byte) (ip >>> 16), (byte) (ip >>> 24)
                    });
                }
                catch (UnknownHostException exc)
                {
                    Log.e(TAG, exc.getClass().getName());
                }
            }
        }
    }

    private NotificationManager getNotificationManager()
    {
        return (NotificationManager)
            mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Add or update a notification describing the current status of the server,
     * allowing the server to be stopped externally.
     */
    public synchronized void updateNotification()
    {
        Log.d(TAG, "Updating the debug server notification");

        String title, message;
        int imageId;
        String action;

        if (mServer == null)
        {
            title = mCtx.getString(R.string.debug_not_running);
            message = mCtx.getString(R.string.debug_not_running_detail);
            imageId = android.R.drawable.ic_dialog_info;
            action = ACTION_START_DEBUG_SERVER;
        }
        else
        {
            title = String.format(
                    mCtx.getString(R.string.debug_running),
                    mSSID);
            message = String.format(
                    mCtx.getString(R.string.debug_running_detail),
                    mServer.getLocalSocketAddress());
            imageId = android.R.drawable.ic_dialog_alert;
            action = ACTION_STOP_DEBUG_SERVER;
        }

        Notification n = DebugUtil.createNotification(mCtx, mIntentHandler, title, message, imageId, action);
        Log.i(TAG, "Updating debug notification");
        getNotificationManager().notify(DEBUG_NOTIFICATION_ID, n);
    }

    /**
     * Remove the notification from the notification area.  Safe to call when
     * the server is not running, or when no notification is present.
     */
    public void hideNotification()
    {
        getNotificationManager().cancel(DEBUG_NOTIFICATION_ID);
    }

    /**
     * Whether the server is currently running.
     *
     * @return true if the server's worker thread is running
     */
    public synchronized boolean isRunning()
    {
        return mThread != null;
    }

    /**
     * Open the server for connections in a separate worker thread.  Has no
     * effect if the server is already running.
     */
    public synchronized void start()
    {
        if (isRunning())
        {
            Log.w(TAG, "Tried to start DebugServer but it is already running");
        }
        else
        {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mCtx.registerReceiver(mWifiReceiver,
                intentFilter, Manifest.permission.BIND_DEVICE_ADMIN, null);
            mReceiverRegistered = true;
            recordNetworkInfo();

            if (mSSID != null && mInetAddr != null)
            {
                Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
                {
                    @Override
                    public void uncaughtException(Thread thread, Throwable ex)
                    {
                        Log.e(TAG, ex.getClass().getName());
                        stop();
                    }
                };

                mThread = new Thread(this);
                mThread.setUncaughtExceptionHandler(handler);
                mThread.start();
            }
            else
            {
                Log.w(TAG, "Cannot start debug server: no active wifi network");
            }
        }
    }

    /**
     * Stop the server and its listener thread.
     */
    public synchronized void stop()
    {
        if (mReceiverRegistered)
        {
            mCtx.unregisterReceiver(mWifiReceiver);
            mReceiverRegistered = false;
        }
        if (isRunning())
        {
            mThread.interrupt();
            mThread = null;
        }
        else
        {
            Log.w(TAG, "Tried to stop DebugServer but it is not running");
        }
        if (mServer != null)
        {
            try
            {
                Log.i(TAG, "Closing server socket");
                ServerSocket local = mServer;
                mServer = null;
                local.close();
            }
            catch (IOException exc)
            {
                Log.e(TAG, exc.getClass().getName());
            }
        }
        updateNotification();
    }

    /* (non-Javadoc)
     * @see com.amazon.atlas.extras.debug.DebugConsole.Listener#appendResult(java.lang.String)
     */
    @Override
    public synchronized void appendResult(String result)
    {
        mBuffer.append("R ").append(result).append("\n");
        notifyAll();
    }

    /* (non-Javadoc)
     * @see com.amazon.atlas.extras.debug.DebugConsole.Listener#appendLog(char, java.lang.String)
     */
    @Override
    public synchronized void appendLog(char level, String msg)
    {
        mBuffer.append(level).append(' ').append(msg).append('\n');
        if (mBuffer.length() > BUFFER_LIMIT)
        {
            Log.w(TAG, "Dropping " + BUFFER_DROP + " bytes from log buffer");
            mBuffer.delete(0, BUFFER_DROP);
        }
    }

    /**
     * Return a copy of the output log, and and reset its internal buffer
     */
    private synchronized String consumeLog()
    {
        String ret = mBuffer.toString();
        mBuffer.setLength(0);
        return ret;
    }

    @Override
    public void run()
    {
        Socket socket;
        ServerSocket server;

        try
        {
            synchronized (this)
            {
                if (mThread != Thread.currentThread())
                {
                    // stop() ran before the socket was made
                    return;
                }
                server = mServer = new ServerSocket();
            }
            server.bind(new InetSocketAddress(mInetAddr, SERVER_PORT));
            Log.i(TAG, "Bound server socket");
            updateNotification();

            while (server.isBound())
            {
                socket = server.accept();
                handleConnection(socket);
            }
        }
        catch (IOException exc)
        {
            // usually the server socket was closed, e.g. by stop(); else, as
            // when the bind fails, stop here so that the server can start again
            Log.e(TAG, exc.getClass().getName());
            synchronized (this)
            {
                if (mThread == Thread.currentThread())
                {
                    stop();
                }
            }
        }
    }

    /**
     * Handle a single HTTP request on a particular socket, then close the socket.
     */
    private void handleConnection(Socket socket)
    {
        try
        {
            DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
            conn.bind(socket, new BasicHttpParams());

            HttpRequest req = receiveRequest(conn);
            String meth = req.getRequestLine().getMethod();
            BasicHttpResponse resp;

            if ("GET".equals(meth))
            {
                resp = handleGetRequest(req);
            }
            else if ("POST".equals(meth) &&
                req instanceof HttpEntityEnclosingRequest)
            {
                resp = handlePostRequest((HttpEntityEnclosingRequest) req);
            }
            else
            {
                resp = new BasicHttpResponse(STATUS_400);
            }

            sendResponse(conn, resp);
            conn.close();
        }
        catch (HttpException exc)
        {
            Log.e(TAG, exc.getClass().getName());
        }
        catch (IOException exc)
        {
            Log.e(TAG, exc.getClass().getName());
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException exc)
            {
                Log.e(TAG, exc.getClass().getName());
            }
        }
    }

    /**
     * Process a request using HTTP GET, and create a response that will return
     * the index page, or a resource dependency from the APK.
     */
    private BasicHttpResponse handleGetRequest(HttpRequest req)
        throws UnsupportedEncodingException
    {
        String path = getRequestPath(req);
        BasicHttpResponse resp = new BasicHttpResponse(STATUS_200);

        if ("/log.txt".equals(path))
        {
            resp.setEntity(new StringEntity(consumeLog()));
        }
        else if ("/".equals(path))
        {
            String html = readFile(mRes.openRawResource(RESOURCES.get(path)));
            resp.setEntity(new StringEntity(html));
        }
        else if (RESOURCES.containsKey(path))
        {
            resp.setEntity(new InputStreamEntity(
                mRes.openRawResource(RESOURCES.get(path)),
                LENGTH_UNKNOWN));
        }
        else
        {
            resp = new BasicHttpResponse(STATUS_404);
        }

        return resp;
    }

    /*
     * Reads in the debug.html file as an entire string, replacing "AndroidString.title"
     * with the debug page title and "AndroidString.execute" with the execute button
     * text so that multi-language support may be used.
     */
    private String readFile(InputStream inputStream)
    {
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder finalString = new StringBuilder();

            String title = mCtx.getString(R.string.debug_page_title);
            String execute = mCtx.getString(R.string.debug_page_execute);


            try
            {
                for (String line = r.readLine(); line != null; line = r.readLine())
                {
                    finalString.append(line.replace(ANDROID_STRING_TITLE, title).replace(ANDROID_STRING_EXECUTE, execute));
                }
                r.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "Error reading index file", e);
            }

            return finalString.toString();
    }

    /**
     * Process a POST request by evaluating a JavaScript snippet, waiting for
     * some time for a response, and emitting it in the response.
     */
    private BasicHttpResponse handlePostRequest(HttpEntityEnclosingRequest req)
        throws IOException
    {
        HttpEntity entity = req.getEntity();
        Header type = entity.getContentType();
        BasicHttpResponse ret = null;

        if (type == null || !type.getValue().equals("text/javascript"))
        {
            // not a javascript content type; ignore it
            ret = new BasicHttpResponse(STATUS_400);
        }
        else
        {
            ret = new BasicHttpResponse(STATUS_200);
            InputStreamReader isr = new InputStreamReader(entity.getContent());
            StringBuilder b = new StringBuilder();
            char[] buf = new char[1024];
            int amt;

            while ((amt = isr.read(buf)) > 0)
            {
                b.append(buf, 0, amt);
            }

            mConsole.evaluate(b.toString());

            try {
                synchronized (this)
                {
                    this.wait(TIMEOUT);
                }
            }
            catch (InterruptedException exc)
            {
                Log.w(TAG, "Interrupted while waiting for JS result");
            }

            String result = consumeLog();
            ret.setEntity(new StringEntity(result));
        }

        return ret;
    }

    private String getRequestPath(HttpRequest req)
    {
        String path;

        try
        {
            path = new URI(req.getRequestLine().getUri()).getPath();
            if (path == null)
            {
                path = "/";
            }
        }
        catch (URISyntaxException exc)
        {
            path = "/";
        }

        return path;
    }

    private HttpRequest receiveRequest(DefaultHttpServerConnection conn)
        throws HttpException, IOException
    {
        HttpRequest req = conn.receiveRequestHeader();
        if (req instanceof HttpEntityEnclosingRequest)
        {
            conn.receiveRequestEntity((HttpEntityEnclosingRequest) req);
        }
        return req;
    }

    private void sendResponse(DefaultHttpServerConnection conn,
            BasicHttpResponse resp)
        throws HttpException, IOException
    {
        conn.sendResponseHeader(resp);
        if (resp.getEntity() != null)
        {
            conn.sendResponseEntity(resp);
        }
    }
}
