package com.lormera.cr33900_sdk.AbilityInterface.p2p;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.os.Looper;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Process-wide singleton created by setup(). All P2P calls share one Channel, and every
 * ActionListener callback is delivered on the main looper.
 */
public final class WifiDirectManager {
		
	WifiP2pManager manager;
	Channel channel;
	public WiFiDirectBroadcastReceiver receiver = null;
	public Context context = null;
	private final IntentFilter intentFilter = new IntentFilter();
	public PeerDiscoverListener peerListener = null;
	public ServiceStateListener stateListener = null;
	
	// Flags indicate WiFi P2P stat.
	private boolean wifiP2pEnabled = false;
	private boolean discoverSucceeded = false;
	boolean connected = false;
	volatile boolean operationDone = false;
	private boolean disconnectResult =false;
	public volatile String deviceAddress = null;	
	ConnectionCallback connectCallback = null;
	
	public boolean autoConnecting = false;
	// The default group owner intent is -1; valid intents are 0-15.
	private int groupOwnerIntent = -1;

	/**
	 * Built only once. A later setup() call keeps the Context from the first call.
	 */
	private static WifiDirectManager instance = null;
	
    /**
     * Status codes returned by the int-returning methods: 0 means success and -1 means failure.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int GROUP_TIMEOUT   = 30000;
	
	
	public DeviceListListener peerList = null;
	DeviceDetailListener helper = null;
	
	private WifiDirectManager(Context context){
		this.context = context;
		this.manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
		/*
		 *  Indicates a change in the Wi-Fi P2P status.
		 */
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);

        /*Indicates a change in the list of available peers.*/
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        
        /*Indicates the state of Wi-Fi P2P connectivity has changed.*/
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		
		/*Indicates this device's details have changed.*/
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
		// discoverListener is a field initializer, and those run before the constructor body, so
		// it is already non-null when it is passed here.
		peerList = new DeviceListListener(discoverListener);
		helper = new DeviceDetailListener();
	}
	
//==================Static Methods==========================================
	public static void log(String msg){
        Logger.log(msg, 1);
    }
	
	/**
	 * Safe to call more than once. Only the first call builds the manager and registers the
	 * receiver, but every call clears the persistent groups.
	 */
	public static WifiDirectManager setup(Context context) {
		if (instance == null) {
			instance = new WifiDirectManager(context);
			instance.initChannel();
		}
		
		/* Delete all persistent groups */
		WifiDirectManager engine = WifiDirectManager.getInstance();
        try {
            // deletePersistentGroup is not part of the public SDK, so it is found by name through
            // reflection.
            Method[] methods = WifiP2pManager.class.getMethods();
            for (int i = 0; i < methods.length; i++) {
            	if (methods[i].getName().equals("deletePersistentGroup")) {

                    // Delete stored persisitent group
                    for (int netid = 0; netid < 32; netid++) {
                        methods[i].invoke(engine.manager, engine.channel, netid, null);
                    }
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return instance;
	}

	/**
	 * Returns null, and logs an error, if setup() has not run yet.
	 */
	private static WifiDirectManager getInstance(){
        if (instance == null){
            Logger.log("ERROR! please do setupWiFiDirectService first ", 0);
            return null;
        }

        else{
            return instance;
        }
    }
//==================End Static Methods==========================================

//====================Private Methods==============================================
	private void initChannel(){
        // The main looper is used, so the callbacks below never run on the thread that busy-waits
        // for them. None of the blocking methods may be called from the main thread, or they would
        // wait forever.
        channel = manager.initialize(context, Looper.getMainLooper(), null);
        receiver = new WiFiDirectBroadcastReceiver(manager, channel, this);
        // The receiver receives the four P2P actions added in the constructor.
        context.registerReceiver(receiver, intentFilter);
    }
	
	private void setPeerListener(PeerDiscoverListener listener){
        this.peerListener = listener;
    }
	
	private void setStateListener(ServiceStateListener listener){
        this.stateListener = listener;
    }
	
	private void unregister(){
    	try {
            // Android throws IllegalArgumentException when this receiver is not currently
            // registered, for example after a second unregister.
            context.unregisterReceiver(receiver);
        }catch (IllegalArgumentException e){
            Logger.log("WARNING get IllegalArgumentException, is unregister too more times?", 1);
        }
    }
//====================End Private Methods==============================================

//====================API==============================================
	public interface ConnectionCallback {
		void onConnected();
		void onConnectFailed();
	}

	/**
	 * This is an event based method , it will trigger onPeersFound of peerListener.
	 */
	public final int startPeerDiscovery() {
		// wifiP2pEnabled changes only through setWifiP2pEnabled. While it is false, the framework
		// is never called.
		if(!wifiP2pEnabled){
			return FAILURE;
		}

		Logger.log("StartPeerDiscover", 0);
		// The callback sets operationDone back to true, and the loop below polls for it every 50
		// ms.
		operationDone = false;
        manager.discoverPeers(channel, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {
            	// Starting discovery only reports success; the peers themselves arrive later
            	// through discoverListener and then peerListener.
            	Logger.log("StartPeerDiscover onSuccess", 3);
            	discoverSucceeded = true;
            	operationDone = true;
            }

            @Override
            public void onFailure(int reasonCode) {
            	Logger.log("StartPeerDiscover onFailure:"+ reasonCode + " P2P_UNSUPPORTED :(1) ERROR :(1)or BUSY (2", 3);
            	discoverSucceeded = false;
            	operationDone = true;
            }
        });

		while (!operationDone) {
			try{
				Thread.sleep(50);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}

		if (discoverSucceeded) {
			return SUCCESS;
		}
		Logger.log("WARING! scan start failed", 1);
		return FAILURE;
	}
	
	
    /**
     * 
     * @brief Stop nearby peer discovery. 
     */
    public final int stopPeerDiscovery() {
    	if(!wifiP2pEnabled){
			return FAILURE;
		}
    	// The result is SUCCESS whether the framework reports success or failure. Only the wait
    	// depends on the callback.
    	operationDone = false;
    	Logger.log("StopPeerDiscover", 3);
        manager.stopPeerDiscovery(channel, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {
            	Logger.log("StopPeerDiscover onSuccess", 3);
            	operationDone = true;
            }

            @Override
            public void onFailure(int reasonCode) {
            	Logger.log("P2P_UNSUPPORTED :(1) ERROR :(1)or BUSY (2", 3);
            	Logger.log("StopPeerDiscover onFailure", 3);
            	operationDone = true;
            }
        });
        
		while (!operationDone) {
			try{
				Thread.sleep(50);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		return SUCCESS;
    }
    
    public interface ServiceStateListener {
		void onReady();
		void onStopped();
	}
    
    
	
    public interface PeerDiscoverListener {
        /**  Handler for String Event.*/
        void onPeersFound(final List<WifiP2pDevice> deviceList);
    }
    
    /**
     * Start peer discovery; when the device with the given address is found,
     * connect to it automatically.
     */
    private void connectWhenFound(final String device_addr, final ConnectionCallback cb) {
    	// Replaces whatever peerListener was set before.
    	autoConnecting = false;
    	peerListener = new PeerDiscoverListener(){ // override! 
    		@Override
    		public void onPeersFound(List<WifiP2pDevice> deviceList) {
    			// Peer lists keep arriving while discovery runs. Once a match has triggered a
    			// connect, autoConnecting stops any further connect attempts, and nothing here
    			// sets it back to false.
    			if(autoConnecting){
    				Logger.log("OnDiscover P2P but auto connect has been started, waiting connect result", 1);
    			}
    			else{
    				for (int i = 0; i < deviceList.size(); i++) {
    					if (deviceList.get(i).deviceAddress.equals(device_addr)) {
    						autoConnecting = true;
    						// Intent 0 asks for the lowest preference to become group owner. The
    						// stored groupOwnerIntent is not used.
    						connectDevice(0, device_addr, cb);
    						break;
    					}
    				}
    			}
    		}
    	};
    	// The returned status is ignored. If P2P is disabled, no peers arrive and no connect
    	// happens.
    	startPeerDiscovery();
    }

    /**
     * Peer listener for a connect by name: like connectWhenFound, but it matches the peer's
     * device name, and connects once to the first match.
     */
    public static final class TargetPeerConnector implements PeerDiscoverListener {
    	private final WifiDirectManager owner;
    	private final String peerName;
    	private final ConnectionCallback cb;

    	public TargetPeerConnector(WifiDirectManager owner, String peerName, ConnectionCallback cb) {
    		this.owner = owner;
    		this.peerName = peerName;
    		this.cb = cb;
    	}

    	@Override
    	public void onPeersFound(List<WifiP2pDevice> deviceList) {
    		if (owner.autoConnecting) {
    			Logger.log("OnDiscover P2P but auto connect has been started, waiting connect result", 1);
    			return;
    		}
    		for (WifiP2pDevice device : deviceList) {
    			if (device.deviceName != null && device.deviceName.equals(peerName)) {
    				owner.autoConnecting = true;
    				owner.connectDevice(0, device.deviceAddress, cb);
    				break;
    			}
    		}
    	}
    }
    
	/**
	 * Establish a connection to the nearby device which matches the given
	 * mac address.
	 * 
	 * @param intent
	 *            Indicate this device's are or isn't group owner, the available
	 *            value is 0~15.
	 * @param deviceAddr
	 *            The nearby device's Mac address.
	 * @param cb
	 *            The callback used for handling the connect result, it will get
	 *            onConnected when the connect request succeeded, or
	 *            onConnectFailed if it failed.
	 * @return SUCCESS
	 */
	private int connectDevice(final int intent, final String deviceAddr,
			final ConnectionCallback cb) {
		log("[WFD] WiFiDirect Service connect to device:" + deviceAddr + " " + intent);
		WifiP2pConfig config = new WifiP2pConfig();
		config.groupOwnerIntent = intent;
		config.deviceAddress = deviceAddr;
		// Push-button configuration, so no PIN is exchanged.
		config.wps.setup = WpsInfo.PBC;
		operationDone = false;
		// This must be set before connect(), because ConnectActionListener reads it from the
		// callback. Only the most recent callback gets the result.
		connectCallback = cb;
		manager.connect(channel, config, new ConnectActionListener(this));
		// Always returns SUCCESS. The real outcome arrives asynchronously through cb.
		return SUCCESS;
	}
    
    /**
     *  You MUST call disconnect once you have established a connection.
     * @return true or false
     */
    public final boolean disconnect() {
    	Logger.log("[DEBUG] disconnect", 3);
    	operationDone = false;
    	disconnectResult = true;
    	manager.removeGroup(channel, new ActionListener() {
    		@Override
    		public void onFailure(int reason) {
    			log("[WFD] Disconnect failed. Reason :" + reason);
    			log("[WFD] P2P_UNSUPPORTED :("+WifiP2pManager.P2P_UNSUPPORTED + ") ERROR :("+ WifiP2pManager.ERROR+ ")or BUSY ("+WifiP2pManager.BUSY);
    			disconnectResult = false;
    			operationDone = true;
    		}
    		
    		@Override
    		public void onSuccess() {
    			Logger.log("Disconnect onSuccess", 3);
    			// connected is cleared only when the group removal succeeds.
    			connected = false;
    			disconnectResult = true;
    			operationDone = true;
    		}
    	});
    	
    	while(!operationDone){
    		try {
    			Thread.sleep(50);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}	
    	return disconnectResult;
    }
    
    /**
     *  Cancel timeout connecting to GO.
     * @return true or false
     */
    public final boolean cancelConnect() {
    	Logger.log("[DEBUG] disconnect", 3);
    	operationDone = false;
    	disconnectResult = true;
    	manager.cancelConnect(channel, new ActionListener() {
    		@Override
    		public void onFailure(int reason) {
    			log("[WFD] cancelConnect failed. Reason :" + reason);
    			log("[WFD] P2P_UNSUPPORTED :("+WifiP2pManager.P2P_UNSUPPORTED + ") ERROR :("+ WifiP2pManager.ERROR+ ")or BUSY ("+WifiP2pManager.BUSY);
    			disconnectResult = false;
    			operationDone = true;
    		}
    		
    		@Override
    		public void onSuccess() {
    			Logger.log("cancelConnect onSuccess", 3);
    			// connected is cleared only when the cancel succeeds.
    			connected = false;
    			disconnectResult = true;
    			operationDone = true;
    		}
    	});
    	
    	while(!operationDone){
    		try {
    			Thread.sleep(50);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}	
    	return disconnectResult;
    }
    
    /**
     * 
     * @brief force current device to be a group owner. doesn't issue a scan (Obviously)
     */
    @SuppressWarnings("unused")
    private void createAutonomousGroup(){
    	Logger.log("[DEBUG] Starting Autonomous GO...", 3);
    	manager.createGroup(channel, new ActionListener() {
    		@Override
    		public void onSuccess() { Logger.log("[DEBUG] Successfully started AutoGO.", 3); }
    		
    		@Override
    		public void onFailure(int reason) {
    			Logger.log("[WFD] P2P_UNSUPPORTED :("+WifiP2pManager.P2P_UNSUPPORTED + ") ERROR :("+ WifiP2pManager.ERROR+ ")or BUSY ("+WifiP2pManager.BUSY, 3);
    			Logger.log("[WFD] Failed to start AutoGO with reason " + reason + ".", 3);
    			
    		}
    	});
    }
    
    /**
     * 
     *  Delete all persistent groups.
     */
    @SuppressWarnings("unused")
	private void deletePersistentGroups(){
    	try {
            Method[] methods = WifiP2pManager.class.getMethods();
            for (int i = 0; i < methods.length; i++) {
            	if (methods[i].getName().equals("deletePersistentGroup")) {

                    // Delete stored persisitent group
                    for (int netid = 0; netid < 32; netid++) {
                        methods[i].invoke(manager, channel, netid, null);
                    }
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//====================Getter Setter Methods==============================================
    /**
	 * indicates whether the wifi p2p is available
	 * 
	 * @return Available is true, vice versa.
	 */
	private boolean isWifiP2pEnabled() {
		return wifiP2pEnabled;
	}
	
	/**
	 * Indicate whether we have established a connection with other nearby
	 * device.
	 * @return connected or not
	 */
	private boolean isConnected() {
		return connected;
	}
	
	private void setGroupOwnerIntent(int intent) {
		this.groupOwnerIntent = intent;
	}
	
	private int getGroupOwnerIntent() {
		return this.groupOwnerIntent;
	}
	
	/* Interface between broadcast receiver and sdk.*/
	private DeviceListListener.PeerListener discoverListener = new DeviceListListener.PeerListener() {
		@Override
		public void onPeersFound(final List<WifiP2pDevice> deviceList) {
			// Peer lists are dropped, with a warning, until a PeerDiscoverListener is set.
			if(peerListener == null){
				Logger.log("WARNING!! pfDiscoverListener is null", 1);
			}
			else{
				peerListener.onPeersFound(deviceList);
			}
		}
	};
//====================End Getter Setter Methods==============================================

//====================Private Methods==============================================
    private static void logDevice(final WifiP2pDevice device) {
    	Logger.log("Address:" + device.deviceAddress, 4);
		Logger.log("info:\n" + device.toString(), 4);
	}

	
	/**
	 * Record whether the WiFi P2P feature is enabled.
	 * 
	 * @param enabled
	 *            Indicate the current status.
	 */
	protected final void setWifiP2pEnabled(final boolean enabled) {
		Logger.log("[DEBUG] setIsWifiP2pEnabled:" + enabled, 4);
		wifiP2pEnabled = enabled;
	}

	/**
	 * Clear all previously saved peers.
	 */
	protected final void clearPeers() {
		if (peerList != null){
			// Also resets connected, so a cleared peer list always means not connected.
			peerList.peers.clear();
		}
		connected = false;
	}
	
	
	
	private void notifyReady(){
		if(stateListener != null)
			stateListener.onReady();
	}
	
	private void notifyStopped(){
		if(stateListener != null)
			stateListener.onStopped();
	}
	
	private void setDeviceAddress(final String deviceAddr) {
		this.deviceAddress = deviceAddr;
		log("[WFD] update device's mac address as :" + deviceAddr);
	}

	private String getDeviceAddress() {
		return deviceAddress;
	}
//====================End Private Methods==============================================

}
