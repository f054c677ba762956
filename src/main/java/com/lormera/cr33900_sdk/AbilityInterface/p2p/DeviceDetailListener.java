/*
 * Handles the Wi-Fi Direct connection result and receives a file sent by a peer.
 * onConnectionInfoAvailable stores and logs the group info. FileServerTask runs as an AsyncTask:
 * onPreExecute shows a status message, and runServer accepts a single client on port 8988 and
 * streams its data through copyStream into a timestamped .jpg file. onPostExecute then shows the
 * saved path and opens the file through the app's FileProvider with read permission granted.
 */
package com.lormera.cr33900_sdk.AbilityInterface.p2p;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public final class DeviceDetailListener
  implements WifiP2pManager.ConnectionInfoListener
{
  private static final String TAG = "DeviceDetailListener";
  private WifiP2pDevice device;
  /**
   * Replaced by every onConnectionInfoAvailable call with the latest group information.
   */
  private WifiP2pInfo groupInfo;
  protected static final int RETRY_LIMIT = 20;

  static void log(String paramString, int paramInt)
  {
    Logger.log(paramString, paramInt);
  }

  @Override
  public final void onConnectionInfoAvailable(WifiP2pInfo paramWifiP2pInfo)
  {
    this.groupInfo = paramWifiP2pInfo;
    if (paramWifiP2pInfo.groupOwnerAddress != null)
      Logger.log("Group Owner IP - " + paramWifiP2pInfo.groupOwnerAddress.getHostAddress(), 3);
    Logger.log("groupFormed " + paramWifiP2pInfo.groupFormed, 4);
    Logger.log("isGroupOwner " + paramWifiP2pInfo.isGroupOwner, 4);
    Logger.log("other info:\n" + paramWifiP2pInfo.toString(), 4);
    if ((!paramWifiP2pInfo.groupFormed) || (!paramWifiP2pInfo.isGroupOwner))
    {
      boolean groupFormed = paramWifiP2pInfo.groupFormed;
    }
  }

  /**
   * Copies in 1024-byte chunks until read returns -1, which for a socket means the sender has
   * closed its side. It closes the output and then the input only when the copy succeeds; on an
   * IOException it logs and returns false without reaching those close calls.
   */
  public static boolean copyStream(InputStream paramInputStream, OutputStream paramOutputStream)
  {
    byte[] arrayOfByte = new byte[1024];
    try
    {
      while (true)
      {
        int i = paramInputStream.read(arrayOfByte);
        if (i == -1)
          break;
        paramOutputStream.write(arrayOfByte, 0, i);
      }
      paramOutputStream.close();
      paramInputStream.close();
      return true;
    }
    catch (IOException localIOException)
    {
      Logger.log(localIOException.toString(), 0);
      return false;
    }
  }

  /**
   * Uses a raw AsyncTask: doInBackground returns the saved file path, or null on failure, and
   * onPostExecute casts it back to String.
   */
  public static final class FileServerTask extends AsyncTask
  {
    private Context context;
    private TextView statusView;

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return runServer();
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      // A null path means runServer failed, and then the UI is left unchanged.
      String paramString = (String)paramObject;
      if (paramString != null)
      {
        this.statusView.setText("File copied - " + paramString);
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        // A file:// URI would throw FileUriExposedException; the app's file provider grants a read.
        localIntent.setDataAndType(FileProvider.getUriForFile(this.context,
            this.context.getPackageName() + ".fileprovider", new File(paramString)), "image/*");
        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.context.startActivity(localIntent);
      }
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private FileServerTask(Context paramContext, View paramView)
    {
      this.context = paramContext;
      this.statusView = ((TextView)paramView);
    }

    // Accepts one connection on port 8988 and saves the received data as an image file.
    private String runServer()
    {
      try
      {
        // Binding fails with an IOException if port 8988 is already in use; the task then returns
        // null.
        ServerSocket localServerSocket = new ServerSocket(8988);
        DeviceDetailListener.log("Server: Socket opened", 4);
        // Blocks the background thread until one client connects; each task serves a single
        // connection.
        Socket localSocket = localServerSocket.accept();
        DeviceDetailListener.log("Server: connection done", 4);
        // For example, <external storage>/<package name>/wifip2pshared-<millis>.jpg; the .jpg
        // extension is fixed whatever the received bytes are.
        File localFile2 = new File(Environment.getExternalStorageDirectory() + "/" + this.context.getPackageName() + "/wifip2pshared-" + System.currentTimeMillis() + ".jpg");
        // Creates the package folder if needed, so that createNewFile does not fail for a missing
        // parent.
        File localFile1 = new File(localFile2.getParent());
        if (!localFile1.exists())
          localFile1.mkdirs();
        localFile2.createNewFile();
        DeviceDetailListener.log("server: copying files " + localFile2.toString(), 4);
        // The boolean result is ignored, so the path is returned even when the copy stopped early;
        // closing the socket's input stream inside copyStream also closes the socket.
        DeviceDetailListener.copyStream(localSocket.getInputStream(), new FileOutputStream(localFile2));
        localServerSocket.close();
        return localFile2.getAbsolutePath();
      }
      catch (IOException localIOException)
      {
        DeviceDetailListener.log(localIOException.getMessage(), 0);
        return null;
      }
    }

    /**
     * Performs the same display and viewer launch as onPostExecute, for a path passed in directly.
     */
    private void showResult(String paramString)
    {
      if (paramString != null)
      {
        this.statusView.setText("File copied - " + paramString);
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        // A file:// URI would throw FileUriExposedException; the app's file provider grants a read.
        localIntent.setDataAndType(FileProvider.getUriForFile(this.context,
            this.context.getPackageName() + ".fileprovider", new File(paramString)), "image/*");
        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.context.startActivity(localIntent);
      }
    }

    @Override
    protected final void onPreExecute()
    {
      // Runs on the UI thread before doInBackground starts.
      this.statusView.setText("Opening a server socket");
    }
  }
}
