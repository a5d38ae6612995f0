/*
 * Empty interface that declares no network actions; implementing it adds no methods.
 */
package com.lanvino.common.controller.network;

public interface INetworkActions {

}
