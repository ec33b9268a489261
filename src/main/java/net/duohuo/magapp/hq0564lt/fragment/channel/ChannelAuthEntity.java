package net.duohuo.magapp.hq0564lt.fragment.channel;

import java.io.Serializable;

/** The access rule of a channel, handed to its column fragment in the arguments. */
public class ChannelAuthEntity implements Serializable {
}
