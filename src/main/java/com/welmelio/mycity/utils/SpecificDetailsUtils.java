/*
 * Parses a service-request details JSON response. It returns the template properties, flattened
 * together with their dependents, whose keys occur in the request's service specific data and
 * whose type is not "ReadOnly". Flattening goes through the static dataList: the public method
 * clears it, and updateDataList refills it through the recursive checkPropertyItemHaveDependent.
 * Each call therefore replaces the previous call's content, and concurrent calls would interleave.
 * The order of the result follows the service specific data entries, not the template.
 */
package com.welmelio.mycity.utils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmelio.mycity.home.homesearch.ui.MySrNoSpecificDetailsFragments;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsResponse;
import com.welmelio.mycity.srtemplatedetails.model.DependentPropertiesItem;
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SpecificDetailsUtils {
    /**
     * Shared by all calls and rebuilt on each one, so its content reflects the most recent
     * response.
     */
    private static ArrayList<PropertiesItem> dataList = new ArrayList<>();
    public static final SpecificDetailsUtils INSTANCE = new SpecificDetailsUtils();

    private SpecificDetailsUtils() {
    }

    // Returns the non read-only properties that have a value in the service specific data,
    // or null when the response has no template or no service specific data
    public final ArrayList<PropertiesItem> checkReadOnlyTypeAndReturnValidatedList(String responseString) {
        MyServiceRequestDetailsResponse myServiceRequestDetailsResponse = (MyServiceRequestDetailsResponse) new Gson().fromJson(responseString, MyServiceRequestDetailsResponse.class);
        dataList.clear();
        ArrayList<PropertiesItem> updatedList = new ArrayList<>();
        MutableLiveData preFieldDataMap = new MutableLiveData();
        // MutableLiveData.setValue throws when called off the main thread, so this method must run
        // on the main thread.
        preFieldDataMap.setValue(new ConcurrentHashMap());
        if (!(myServiceRequestDetailsResponse == null || myServiceRequestDetailsResponse.getResponse() == null || myServiceRequestDetailsResponse.getResponse().getTemplateObject() == null)) {
            ArrayList<MySrNoSpecificDetailsFragments.Sample> sequenceDataList = new ArrayList<>();
            // The service specific data is a JSON string. It must parse to an array of objects,
            // otherwise getAsJsonArray or getAsJsonObject throws.
            JsonElement serviceSpecificJsonElement = (JsonElement) new Gson().fromJson(myServiceRequestDetailsResponse.getResponse().getServiceSpecificData(), JsonElement.class);
            JsonArray serviceSpecificJsonArray = serviceSpecificJsonElement != null ? serviceSpecificJsonElement.getAsJsonArray() : null;
            if (serviceSpecificJsonArray != null) {
                int i = 0;
                for (JsonElement jsonElement : serviceSpecificJsonArray) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) preFieldDataMap.getValue();
                        if (concurrentHashMap != null) {
                            concurrentHashMap.put(entry.getKey(), entry.getValue());
                        }
                        // i is the index of the array element. For [{"a":1,"b":2},{"c":3}] the
                        // samples are (0,a), (0,b) and (1,c). A key that repeats in a later
                        // element overwrites the map value, but it still adds its own sample.
                        sequenceDataList.add(new MySrNoSpecificDetailsFragments.Sample(Integer.valueOf(i), entry.getKey(), entry.getValue()));
                    }
                    i++;
                }
            }
            ArrayList<PropertiesItem> propertyList = (ArrayList<PropertiesItem>) myServiceRequestDetailsResponse.getResponse().getTemplateObject().getProperties();
            INSTANCE.updateDataList(propertyList);
            Map map = (Map) preFieldDataMap.getValue();
            // With no service specific entries the result is null even when a template exists; a
            // non-empty map with no matching keys yields an empty list.
            if (map != null && !map.isEmpty()) {
                for (MySrNoSpecificDetailsFragments.Sample sample : sequenceDataList) {
                    int counter = 0;
                    for (PropertiesItem propertiesItem : dataList) {
                        // The counter lets only the first non-ReadOnly match per sample through. A
                        // property listed twice in dataList is therefore added once per sample,
                        // while two samples with the same key add it twice. A ReadOnly match does
                        // not stop a later same-key match. The type comparison is case-sensitive.
                        if (Intrinsics.areEqual((Object) sample.getKey(), (Object) propertiesItem.getKey()) && counter == 0 && !StringsKt.equals(propertiesItem.getType(), "ReadOnly", false)) {
                            counter++;
                            updatedList.add(propertiesItem);
                        }
                    }
                }
                return updatedList;
            }
        }
        return null;
    }

    private final void updateDataList(ArrayList<PropertiesItem> responseList) {
        if (responseList != null) {
            Iterable<PropertiesItem> iterable = responseList;
            for (PropertiesItem propertiesItem : iterable) {
                INSTANCE.checkPropertyItemHaveDependent(propertiesItem);
            }
        }
    }

    // Adds the property to dataList, then walks its dependent properties recursively
    private final boolean checkPropertyItemHaveDependent(PropertiesItem propertiesItem) {
        Collection<DependentPropertiesItem> dependentProperties = propertiesItem.getDependentProperties();
        // A property with no dependents is added exactly once.
        if (dependentProperties == null || dependentProperties.isEmpty()) {
            dataList.add(propertiesItem);
            return false;
        }
        for (DependentPropertiesItem dependentPropertiesItem : dependentProperties) {
            // The parent is added once per dependent entry, before that entry's children, so with
            // two entries it appears twice in dataList. The return value is false on every path.
            dataList.add(propertiesItem);
            if (dependentPropertiesItem != null) {
                Iterable<PropertiesItem> properties = dependentPropertiesItem.getProperties();
                if (properties != null) {
                    for (PropertiesItem dependentProperty : properties) {
                        if (dependentProperty != null) {
                            INSTANCE.checkPropertyItemHaveDependent(dependentProperty);
                        }
                    }
                }
            }
        }
        return false;
    }
}
