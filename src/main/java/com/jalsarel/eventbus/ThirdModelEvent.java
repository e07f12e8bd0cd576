/*
 * Wraps one ThirdPartyModel for passing as an event; the constructor and setter store the
 * reference as given, and the getter returns it unchanged.
 */
package com.jalsarel.eventbus;

import com.jalsarel.model.ThirdPartyModel;

public class ThirdModelEvent {

    private ThirdPartyModel thirdPartyModel;

    public ThirdModelEvent(ThirdPartyModel thirdPartyModel) {
        this.thirdPartyModel = thirdPartyModel;
    }

    public ThirdPartyModel getThirdPartyModel() {
        return thirdPartyModel;
    }

    public void setThirdPartyModel(ThirdPartyModel thirdPartyModel) {
        this.thirdPartyModel = thirdPartyModel;
    }
}
