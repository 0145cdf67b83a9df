// Stand-in for the business platform's organisation service (IComframeCallBusi), computing its answer from its input.
package outside;

import com.ai.comframe.client.IComframeCallBusi;

/**
 * The station of a station type in an organisation is numbered organizeId * 1000 + stationTypeId.
 */
public class BusiPlatform implements IComframeCallBusi {
	public String getStationIdByStationTypeIdAndOrgId(String stationTypeId, String organizeId) throws Exception {
		long type = Long.parseLong(stationTypeId.trim());
		if (type < 0 || type >= 1000)
			throw new Exception("未知的职位类型：" + stationTypeId);
		return String.valueOf(Long.parseLong(organizeId.trim()) * 1000 + type);
	}
}
