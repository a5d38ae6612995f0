package com.lanvino.voip.ui.main.coordinator;

/** The presenter of the phone main coordinator: the common main coordinator logic as it is. */
public class PhoneCoordinatorPresenter extends AbstractMainCoordinatorPresenter {
}
