package com.jalsarel.model;

/**
 * A third-party login account, carried by ThirdModelEvent.
 */
public class ThirdPartyModel {
}
