/*
 * Wraps a nested data type whose only content is a username with its getter.
 */
package net.duohuo.magapp.hq0564lt.entity.pai;

/**
 * 打招呼推荐
 */
public class PaiHiEntity {

    public static class PaiHiData {
        public String username;

        public String getUsername() {
            return username;
        }
    }
}
