// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): what the SDK itself reports.
package com.melrenix.sdk;

import com.melrenix.sdk.domain.ApplianceInitLoadingChangeEvent;

public interface CommonCallback {
    void onApplianceInitLoadingChange(ApplianceInitLoadingChangeEvent data);
}
