/*
 * Manages scanner profiles: each method builds a named wedge request, sends it through the
 * ScannerManager and lets WedgeRequests.checkResponse judge the reply. Only listProfiles reads the
 * response body, parsing profile names out of a JSON result. All calls share the one manager
 * supplied at construction.
 */
package app.scanner.profiles;

import scanner.sdk.ScanResponse;
import scanner.sdk.client.ScannerManager;
import scanner.sdk.client.WedgeRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScannerProfiles {

    /**
     * A null manager throws IllegalArgumentException here, so the methods below use manager
     * without their own checks.
     */
    public ScannerProfiles(ScannerManager scannerManager)
    {
        if (scannerManager == null)
        {
            throw new IllegalArgumentException("The AidcManager cannot be null.");
        }

        manager = scannerManager;
    }

    /**
     * Expects a body shaped as result.values: an array of objects, each carrying a profile string.
     * Names are returned in array order. A JSON shape mismatch becomes a RuntimeException that
     * keeps the JSONException as its cause.
     */
    public List<String> listProfiles()
    {
        List<String> values = new ArrayList<String>();
        ScanResponse request = WedgeRequests.createRequest("wedge.listProfiles");
        ScanResponse response = manager.sendRequest(request);

        WedgeRequests.checkResponse(response);

        try
        {
            JSONArray jsonArray = new JSONObject(response.body).getJSONObject("result").getJSONArray("values");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                values.add(jsonArray.getJSONObject(i).getString("profile"));
            }
        }
        catch (JSONException e)
        {
            throw new RuntimeException("An error occurred while communicating with the scanner service.", e);
        }
        return values;
    }

    /**
     * Passes the scanner and profile names as request parameters and reads nothing back beyond the
     * response check.
     */
    public void addProfile(String scannerName, String profileName)
    {
        Map<String, Object> newProfileRequestMap = new HashMap<String, Object>();
        newProfileRequestMap.put("scanner", scannerName);
        newProfileRequestMap.put("profile", profileName);

        ScanResponse request = WedgeRequests.createRequest("wedge.addProfile", newProfileRequestMap);
        ScanResponse response = manager.sendRequest(request);

        WedgeRequests.checkResponse(response);
    }

    /**
     * propMap is nested whole under values, next to the scanner and profile names.
     */
    public void setProfileProperties(String scannerName, String profileName, Map<String, Object> propMap)
    {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("values", propMap);
        requestMap.put("scanner", scannerName);
        requestMap.put("profile", profileName);

        ScanResponse request = WedgeRequests.createRequest("wedge.setProfileProperties", requestMap);
        ScanResponse response = manager.sendRequest(request);

        WedgeRequests.checkResponse(response);
    }

    public void removeProfile(String scannerName, String profileName)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("scanner", scannerName);
        map.put("profile", profileName);

        ScanResponse request = WedgeRequests.createRequest("wedge.removeProfile", map);
        ScanResponse response = manager.sendRequest(request);

        WedgeRequests.checkResponse(response);
    }

    /**
     * Package-private; set by the constructor.
     */
    ScannerManager manager;

}
