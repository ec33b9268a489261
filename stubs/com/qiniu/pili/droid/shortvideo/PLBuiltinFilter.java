// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), a camera recorder: not rebuilt; a
// built-in filter.
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {
}
