/*
 * Serializable container for two DieticanDetailVo lists, one recommended and one from a search;
 * the getters return the stored list objects themselves, or null if a list was never set.
 */
package com.briritix.attentionVo;

import com.briritix.bean.DieticanDetailVo;

import java.io.Serializable;
import java.util.List;

public class RecommendDieVo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<DieticanDetailVo> recommendDieList;//推荐营养师
	private List<DieticanDetailVo> searchDieList ;//搜索营养师
	public List<DieticanDetailVo> getRecommendDieList() {
		return recommendDieList;
	}
	public void setRecommendDieList(List<DieticanDetailVo> recommendDieList) {
		this.recommendDieList = recommendDieList;
	}
	public List<DieticanDetailVo> getSearchDieList() {
		return searchDieList;
	}
	public void setSearchDieList(List<DieticanDetailVo> searchDieList) {
		this.searchDieList = searchDieList;
	}
	
	
}
