package net.duohuo.magapp.hq0564lt.entity.my;

/**
 * A media entry's basic info.
 */
public class BasicInfoEntity {
}
