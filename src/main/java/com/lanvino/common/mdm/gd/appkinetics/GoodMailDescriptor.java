package com.lanvino.common.mdm.gd.appkinetics;

/** An e-mail to hand to a Good mail app. */
public class GoodMailDescriptor {
}
