/*
 * ShortReplyVO declares no properties, so its instances carry no data.
 */
package com.dortador.wipoint.data.vo

class ShortReplyVO
