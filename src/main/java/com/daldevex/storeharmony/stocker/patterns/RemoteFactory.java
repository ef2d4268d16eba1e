/*
 * Builds and caches the generated REST clients the app uses, all sharing one server base path that
 * loadCredentials reads from manifest meta-data and passes to the other network helpers. The
 * account calls (login, switchAccount, resetPass, register, verifyUser) each build a fresh
 * StoreApi and hand the caller's callback to an async request. Each cached client authenticates
 * with the current userprofile's session id as both username and password. So setUserprofile has
 * to run before any of those getters. Data requests add the static storeid and the api token of
 * the default store from MyApplication.
 */
package com.daldevex.storeharmony.stocker.patterns;

import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.CategoriesApi;
import com.daldevex.storeharmony.api.CustomerApi;
import com.daldevex.storeharmony.api.CustomerMobileApi;
import com.daldevex.storeharmony.api.OrderApi;
import com.daldevex.storeharmony.api.OrderCustomerApi;
import com.daldevex.storeharmony.api.OrderMobileApi;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.api.model.LoginKey;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderHistory;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.droid.utils.keep.cloud.CloudServiceCalls;
import com.daldevex.storeharmony.invoke.ApiClient;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.printing.pdf.PDFPrintInvoiceUtil;
import com.daldevex.storeharmony.stocker.service.RemoteService;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Static holder for the generated API clients. Clients built by the get...Instance methods are
 * cached until setUserprofile replaces the profile and keep the session id they were built with. Only
 * storeApi is rebuilt, on every login, switchAccount, resetPass, register and verifyUser call.
 */
public class RemoteFactory {
	

    /**
     * Cached session clients: each stays null until its getter first runs, and setUserprofile sets
     * it back to null.
     */
    private static OrderCustomerApi orderCustApi;
	private static StoreApi storeApi;
	private static ProductsApi productsApi;
	/**
	 * Server base path. loadCredentials overwrites it from manifest meta-data and pushes it to
	 * ApiClient and the other network helpers.
	 */
	private static String basepath = "http://127.0.0.1:8080/api";
	/**
	 * Current signed-in profile, whose session id authenticates every cached client. Assign it
	 * through setUserprofile, because a direct assignment leaves clients built for the old session
	 * in the cache.
	 */
	public static User userprofile;
	/**
	 * Api key sent in LoginKey by login and switchAccount, and used as basic-auth credentials by
	 * resetPass, register and verifyUser. loadCredentials replaces it when the manifest supplies
	 * one.
	 */
	public static String apiKey = "YOUR_API_KEY";
	/**
	 * Store id sent as it stands with every order, category and customer request; it starts empty.
	 */
	public static String storeid ="";
	public static String licensedTo="";	
	private static String pass = "YOUR_PASSWORD";
	private static String username = "admin";
    private static OrderApi order2Api;
    private static OrderSalesDevicesApi orderApi;
    private static OrderMobileApi orderMobileApi;
    private static CategoriesApi categoriesApi;
    private static CustomerMobileApi customerApi;
    private static CustomerApi customerManage;

	/**
	 * Reads the meta-data of the running package, then copies the base path to ApiClient,
	 * CloudServiceCalls, RemoteService and the invoice URL. Returns true once all four are set. On
	 * any exception it logs and returns false, and values assigned before the failure stay in
	 * place.
	 */
	public static boolean loadCredentials(ContextWrapper cw){
		 try {
	            ApplicationInfo ai = cw.getPackageManager().getApplicationInfo(cw.getPackageName(), PackageManager.GET_META_DATA);
	            Bundle bundle = ai.metaData;
	            // The server address (and api key) may be set by manifest meta-data; every Api
	            // client built afterwards uses the address.
	            if (bundle != null) {
	                // A missing key keeps the current value, since Bundle.getString falls back to
	                // its second argument.
	                basepath = bundle.getString("com.daldevex.storeharmony.API_BASEPATH", basepath);
	                apiKey = bundle.getString("com.daldevex.storeharmony.API_KEY", apiKey);
	            }
	            ApiClient.setDefaultBasePath(basepath);
	            CloudServiceCalls.setServerHost(basepath);
	            RemoteService.supportHost = basepath;
	            // With base path B the invoice URL becomes B + "/invoice", one path segment
	            // deeper.
	            PDFPrintInvoiceUtil.INVOICE_SERVICE_URL = basepath + "/invoice";
				return true;
	        } catch (Exception e) {
	            Log.v("","",e);
	        }
		return false;
		
	}
	
	/**
	 * Replacing the profile drops the cached session clients, so they are rebuilt with the new
	 * session id on next use.
	 */
	public static void setUserprofile(User user){
		// storeApi is not touched, so the client built by the last account call survives a profile
		// change.
		userprofile = user;
		orderCustApi = null;
		order2Api = null;
		orderApi = null;
		orderMobileApi = null;
		categoriesApi = null;
		customerApi = null;
		customerManage = null;
	}

	/**
	 * Sends the same request as login, without the log line. Only storeApi is replaced here; the
	 * cached order, category and customer clients are dropped when setUserprofile stores the new
	 * session.
	 */
	public static void switchAccount(String user,String pass,String store, String appCode, String location, String device, 
			 ApiCallback<Result>  cb){
		try {
		
			storeApi = new StoreApi();	
			LoginKey lk = new LoginKey();
			lk.setApi_key(apiKey);
			lk.setUserToken(user);
			lk.setPassToken(pass);
			lk.setDevice(device);		
			lk.setLocation(location);			
			lk.setAppVersion(appCode);
			lk.setStoreId(store);	
			storeApi.getApiClient().setUsername(user);
			storeApi.getApiClient().setPassword(pass);
			storeApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());	
			storeApi.getApiClient().setConnectTimeout(120000);
			storeApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			storeApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			storeApi.loginAsync(store, lk,   cb);
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			Log.v("Key","error", e);
		}
		 
		
	}
	
	/**
	 * Fills a LoginKey with the api key, credentials, device, location, app version and store, and
	 * also sets the same user and password as basic auth on a new StoreApi. The result arrives
	 * only through cb. If TLSSocketFactory or loginAsync throws, the exception is logged, no
	 * request goes out and cb is never called. Cached session clients are not touched here.
	 */
	public static void login(String user,String pass,String store, String appCode, String location, String device,  ApiCallback<Result>  cb){
		try {
			
			storeApi = new StoreApi();	
			LoginKey lk = new LoginKey();
			lk.setApi_key(apiKey);
			lk.setUserToken(user);
			lk.setPassToken(pass);
			lk.setDevice(device);		
			lk.setLocation(location);			
			lk.setAppVersion(appCode);
			lk.setStoreId(store);	
			
			
			
			storeApi.getApiClient().setUsername(user);
			storeApi.getApiClient().setPassword(pass);
			storeApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());	
			// Connect timeout of 120000 ms (two minutes), the same value every client in this
			// class uses.
			storeApi.getApiClient().setConnectTimeout(120000);
			// Plain dates go as yyyy-MM-dd for the account clients, while the session clients use
			// yyyy-MM-dd HH:mm:ss for both formats.
			storeApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			storeApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			Log.v("LOGIN","login for store " + store);
			storeApi.loginAsync(store, lk,   cb);
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			Log.v("Key","error", e);
		}
		 
		
	}
	
	/**
	 * Unlike login, this authenticates with apiKey as both username and password and passes apiKey
	 * again as an argument, so it needs no user session. Exceptions are logged and cb is not
	 * called.
	 */
	public static void resetPass(String email, ApiCallback<Result>  cb){
		try {
			
			storeApi = new StoreApi();	
			storeApi.getApiClient().setUsername(apiKey);
			storeApi.getApiClient().setPassword(apiKey);
			storeApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());	
			storeApi.getApiClient().setConnectTimeout(120000);
			storeApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			storeApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			storeApi.setApiKey(apiKey);
			storeApi.resetPasswordAsync(email, apiKey, cb );
			
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			Log.v("Key","error", e);
		}
		 
		
	}
	
	/**
	 * Uses the same apiKey-based setup as resetPass. The caller's api argument is sent with the
	 * form fields and is separate from the apiKey used for authentication.
	 */
	public static void register(String businessName, String email, String fname, String lname, String cat, String phone, String api, String store, ApiCallback<Result>  cb){
		
		try {
	
			storeApi = new StoreApi();	
			storeApi.getApiClient().setUsername(apiKey);
			storeApi.getApiClient().setPassword(apiKey);
			storeApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());	
			storeApi.getApiClient().setConnectTimeout(120000);
			storeApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			storeApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			storeApi.setApiKey(apiKey);
			storeApi.registerStoreAsync(businessName, email, fname, lname, cat, phone, api, store, cb );
			
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			Log.v("Key","error", e);
		}
		 
		
	}
	
	/**
	 * Uses the same apiKey-based setup as resetPass, sending the email and apiKey to
	 * verifyStoreAsync.
	 */
	public static void verifyUser(String email, ApiCallback<Result>  cb){
		
		try {
			
			storeApi = new StoreApi();	
			storeApi.getApiClient().setUsername(apiKey);
			storeApi.getApiClient().setPassword(apiKey);
			storeApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());	
			storeApi.getApiClient().setConnectTimeout(120000);
			storeApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			storeApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			storeApi.setApiKey(apiKey);
			storeApi.verifyStoreAsync(email, apiKey, cb );
			
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			Log.v("Key","error", e);
		}
		 
		
		
	}

	
	/**
	 * Builds the client on the first call after setUserprofile and returns that same instance
	 * until the next setUserprofile. userprofile must be non-null, or getSessionId throws
	 * NullPointerException. If TLSSocketFactory throws, the client is already assigned, so it
	 * stays cached with its credentials but without the socket factory, timeout or date formats.
	 */
	public static OrderMobileApi getOrderMobileApiInstance(){
		if(orderMobileApi ==null){
			try {
				orderMobileApi = new OrderMobileApi();
				orderMobileApi.getApiClient().setUsername(userprofile.getSessionId());
				orderMobileApi.getApiClient().setPassword(userprofile.getSessionId());
				orderMobileApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
				orderMobileApi.getApiClient().setConnectTimeout(120000);
				orderMobileApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				orderMobileApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} 
		}
		return orderMobileApi;
	}
	
	/**
	 * Same lazy build and caching as getOrderMobileApiInstance, for OrderApi kept in order2Api.
	 */
	public static OrderApi getOrderApi2Instance(){
		if(order2Api ==null){
			try {
				order2Api = new OrderApi();
				order2Api.getApiClient().setUsername(userprofile.getSessionId());
				order2Api.getApiClient().setPassword(userprofile.getSessionId());
				order2Api.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
				order2Api.getApiClient().setConnectTimeout(120000);
				order2Api.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				order2Api.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} 
		}
		return order2Api;
	}
	
    /**
     * Same lazy build and caching, for the OrderSalesDevicesApi that postSalesBulk and
     * getOrderHistory share.
     */
    public static OrderSalesDevicesApi getOrderApiInstance() {
        if (orderApi == null) {
            try {
                orderApi = new OrderSalesDevicesApi();
                orderApi.getApiClient().setUsername(userprofile.getSessionId());
                orderApi.getApiClient().setPassword(userprofile.getSessionId());
                orderApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                orderApi.getApiClient().setConnectTimeout(120000);
                orderApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                orderApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return orderApi;
    }
    
    /**
     * Same lazy build and caching, for OrderCustomerApi kept in orderCustApi.
     */
    public static OrderCustomerApi getOrderCustomerApiInstance() {
        if (orderCustApi == null) {
            try {
                orderCustApi = new OrderCustomerApi();
                orderCustApi.getApiClient().setUsername(userprofile.getSessionId());
                orderCustApi.getApiClient().setPassword(userprofile.getSessionId());
                orderCustApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                orderCustApi.getApiClient().setConnectTimeout(120000);
                orderCustApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                orderCustApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return orderCustApi;
    }
	
    /**
     * Sends every request in the list in one async call, with the static storeid and the default
     * store's api token. getDefStore must return a store, or getApi_token throws
     * NullPointerException. An ApiException is only printed, and cb is then never called.
     */
    public static void postSalesBulk(List<MobileOrderRequest> request, ApiCallback<List<MobileOrderResponse>> cb) {
        try {
            StoreWrapper sw = MyApplication.getInstance().getDefStore();          
            
            getOrderApiInstance().bulkDirectOrderAsync(RemoteFactory.storeid, sw.getApi_token(), request, cb);
        } catch (ApiException e) {
            e.printStackTrace();
        }

    }
	
	/**
	 * start and end are day-month-year strings parsed with the pattern dd-MM-yyyy into the
	 * AdvancedQuery, while pagesize and page pass through unchanged. The read timeout is only
	 * logged.
	 */
	public static void getOrderHistory(Integer pagesize, Integer page, String start, String end, ApiCallback<OrderHistory> cb) {
        try {
            StoreWrapper sw = MyApplication.getInstance().getDefStore();
            OrderSalesDevicesApi oa =getOrderApiInstance();
            Log.v("CONNECT","timeout is " + oa.getApiClient().getHttpClient().getReadTimeout());
            AdvancedQuery aq = new AdvancedQuery();
            aq.setPagesize(pagesize);
            aq.setPage(page);           
            aq.setStartdate(CommonDateUtils.parseDateWithPattern(start, "dd-MM-yyyy"));
            aq.setEnddate(CommonDateUtils.parseDateWithPattern(end, "dd-MM-yyyy"));         
            oa.getOrderReportsForUserAsync(RemoteFactory.storeid, sw.getApi_token(), aq, cb);
        } catch (ApiException e) {
            e.printStackTrace();
        }

    }
	
	//Categories
    private static CategoriesApi getCategoryApiInstance() {
        if (categoriesApi == null) {
            try {
                categoriesApi = new CategoriesApi();
                categoriesApi.getApiClient().setUsername(userprofile.getSessionId());
                categoriesApi.getApiClient().setPassword(userprofile.getSessionId());
                categoriesApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
                categoriesApi.getApiClient().setConnectTimeout(120000);
                categoriesApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                categoriesApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return categoriesApi;
    }

    /**
     * Uses the private cached CategoriesApi and sends storeid with three empty string arguments.
     */
    public static void getAllCategories(ApiCallback<Result> cb) {
        try {
        	Log.v("CATEGORIES", storeid ); 
            getCategoryApiInstance().categoriesGetAsync(RemoteFactory.storeid, "", "", "", cb);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same lazy build and caching, for CustomerMobileApi kept in customerApi, which the three
     * customer list calls share.
     */
    public static CustomerMobileApi getCustomerApiInstance(){
		if(customerApi ==null){
			try {
				customerApi = new CustomerMobileApi();
				customerApi.getApiClient().setUsername(userprofile.getSessionId());
				customerApi.getApiClient().setPassword(userprofile.getSessionId());
				customerApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
				customerApi.getApiClient().setConnectTimeout(120000);
				customerApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				customerApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} 
		}
		return customerApi;
	}
    
    /**
     * Same lazy build and caching, for CustomerApi kept in customerManage.
     */
    public static CustomerApi getCustomerManagementApi(){
		if(customerManage ==null){
			try {
				customerManage = new CustomerApi();
				customerManage.getApiClient().setUsername(userprofile.getSessionId());
				customerManage.getApiClient().setPassword(userprofile.getSessionId());
				customerManage.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
				customerManage.getApiClient().setConnectTimeout(120000);
				customerManage.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				customerManage.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} 
		}
		return customerManage;
	}
    
    /**
     * Sends the same request as getAllCustomer, except that the sixth argument is "summary"
     * instead of an empty string.
     */
    public static void getCustomerDataSummary(ApiCallback<CustomerData> cb) {
        try {
            StoreWrapper sw = MyApplication.getInstance().getDefStore();          
            getCustomerApiInstance().listStoreCustomersAsync(
                RemoteFactory.storeid,
                sw.getApi_token(),
                50,
                0,
                "",
                "summary",
                cb);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
	
	
	/**
	 * Lists store customers with the fixed arguments 50 and 0 and two empty strings, so the query
	 * depends only on storeid and the default store's token.
	 */
	public static void getAllCustomer(ApiCallback<CustomerData> cb) {
		try {
			StoreWrapper sw =  MyApplication.getInstance().getDefStore();			
			getCustomerApiInstance().listStoreCustomersAsync(
					RemoteFactory.storeid,
					sw.getApi_token(),
					50, 0, 
					"",
					"", 
					cb);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes exactly the arguments getAllCustomer passes.
	 */
	public static void searchCustomers(ApiCallback<CustomerData> cb){
		try {
			StoreWrapper sw = MyApplication.getInstance().getDefStore();
			getCustomerApiInstance().listStoreCustomersAsync(
					RemoteFactory.storeid,
					sw.getApi_token(),
					50, 0, 
					"",
					"", 
					cb);
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	public static void validateStoreId(String storeId, ApiCallback<Result> cb){
	}
}
