/*
 * Lists the registration states an account can be in, each with a fixed integer id; findState maps
 * an id back to its state and returns null when no state has that id.
 */
package com.lanvino.common.controller.collaboration.account;

public enum EAccountState {
	UNREGISTERED(0), 
	REGISTERING(1), 
	REGISTERED(2), 
	UNREGISTERING(3), 
	WAITING_TO_REGISTER(4); 
	
	private int mId;
	
	private EAccountState(int id){
		this.mId = id;
	}
	
	public int getStateId(){
		return mId;
	}
	
	public static EAccountState findState(int id) {
		EAccountState state = null;
		EAccountState[] states = values();
		for (int i = 0; i < states.length; i++) {
			if (states[i].getStateId() == id) {
				state = states[i];
				break;
			}
		}
		return state;
	}
}
